/*
 * Exposes the getExtractionParameters method of PassportCaptureModule as a Dagger Factory. Each
 * get() takes an ExtractionParameters from the upstream provider and passes it to the module,
 * which returns it or a replacement, and that result is returned. The module and provider are
 * fixed at construction.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_GetExtractionParametersFactory implements Factory<ExtractionParameters> {
	private final PassportCaptureModule module;
	private final Provider<ExtractionParameters> extractionParametersProvider;

	public PassportCaptureModule_GetExtractionParametersFactory(
			PassportCaptureModule module,
			Provider<ExtractionParameters> extractionParametersProvider) {
		assert module != null;
		this.module = module;
		assert extractionParametersProvider != null;
		this.extractionParametersProvider = extractionParametersProvider;
	}

	public static Factory<ExtractionParameters> create(
			PassportCaptureModule module,
			Provider<ExtractionParameters> extractionParametersProvider) {
		return new PassportCaptureModule_GetExtractionParametersFactory(
				module, extractionParametersProvider);
	}

	@Override
	public ExtractionParameters get() {
		ExtractionParameters result =
				module.getExtractionParameters(extractionParametersProvider.get());
		// The module method is not marked @Nullable, so a null result is reported here as a
		// NullPointerException instead of reaching consumers.
		if (result == null) {
			throw new NullPointerException(
				"Cannot return null from a non-@Nullable @Provides method");
		}
		return result;
	}
}
