/*
 * Fills a CheckParameters with its extraction, look-and-feel and processing parameter objects,
 * each taken from its own provider. No supertype injector is involved, so only these three fields
 * are set here.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckParameters_MembersInjector implements MembersInjector<CheckParameters> {
	/**
	 * The providers are stored once and asked again on every injectMembers call, so each
	 * CheckParameters gets its own call to get.
	 */
	private final Provider<ExtractionParameters> extractionParametersProvider;
	private final Provider<LookAndFeelParameters> lookAndFeelParametersProvider;
	private final Provider<ProcessingParameters> processingParametersProvider;

	/**
	 * Each provider is null-checked only by an assert, which the JVM skips unless assertions are
	 * enabled.
	 */
	public CheckParameters_MembersInjector(Provider<ExtractionParameters> extractionParametersProvider, Provider<LookAndFeelParameters> lookAndFeelParametersProvider,
			Provider<ProcessingParameters> processingParametersProvider) {
		assert extractionParametersProvider != null;
		this.extractionParametersProvider = extractionParametersProvider;
		assert lookAndFeelParametersProvider != null;
		this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
		assert processingParametersProvider != null;
		this.processingParametersProvider = processingParametersProvider;
	}

	public static MembersInjector<CheckParameters> create(Provider<ExtractionParameters> extractionParametersProvider, Provider<LookAndFeelParameters> lookAndFeelParametersProvider,
			Provider<ProcessingParameters> processingParametersProvider) {
		return new CheckParameters_MembersInjector(extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
	}

	@Override
	public void injectMembers(CheckParameters instance) {
		// A null target is rejected before any provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The three assignments do not depend on one another. Their order matters only when a
		// provider throws: the fields after it are then left unset.
		instance.extractionParameters = this.extractionParametersProvider.get();
		instance.lookAndFeelParameters = this.lookAndFeelParametersProvider.get();
		instance.processingParameters = this.processingParametersProvider.get();
	}
}
