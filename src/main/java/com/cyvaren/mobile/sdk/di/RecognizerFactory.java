/*
 * Dagger factory for IdClassifier. It combines a TimedImageClassifier and an IdClassifier from two
 * providers through ProvidersModule.provideIdClassifier.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.classifier.IdClassifier;
import com.cyvaren.mobile.sdk.engine.TimedImageClassifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecognizerFactory implements Factory<IdClassifier> {
	private final ProvidersModule module;
	/**
	 * Filled from the constructor parameter named engineProvider.
	 */
	private final Provider<TimedImageClassifier> imageClassifierProvider;
	private final Provider<IdClassifier> classifierProvider;

	public RecognizerFactory(ProvidersModule module, Provider<TimedImageClassifier> engineProvider,
	                         Provider<IdClassifier> classifierProvider) {
		// These asserts apply only with assertions enabled. Otherwise any null input fails at the
		// first get.
		assert module != null;
		this.module = module;
		assert engineProvider != null;
		this.imageClassifierProvider = engineProvider;
		assert classifierProvider != null;
		this.classifierProvider = classifierProvider;
	}

	@Override
	public IdClassifier get() {
		return provideRecognizer();
	}

	public static Factory<IdClassifier> create(ProvidersModule module, Provider<TimedImageClassifier> engineProvider,
	                                           Provider<IdClassifier> classifierProvider) {
		return new RecognizerFactory(module, engineProvider, classifierProvider);
	}

	public IdClassifier provideRecognizer() {
		// Arguments evaluate left to right, so the image classifier is provided before the
		// classifier provider is asked. An exception from the first means the second is never
		// called.
		IdClassifier classifier = module.provideIdClassifier(imageClassifierProvider.get(), classifierProvider.get());
		// Rejects a null from the module so callers of get never see null.
		if (classifier == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return classifier;
	}
}
