/*
 * Dagger factory that asks ProvidersModule.createImageClassifier for an ImageClassifier on every
 * get. It has no provider inputs, only the module.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.android.abc.image_classification.ImageClassifier;

import dagger.internal.Factory;

public final class ImageClassifierFactory implements Factory<ImageClassifier> {
	private final ProvidersModule module;

	public ImageClassifierFactory(ProvidersModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public ImageClassifier get() {
		return provideImageClassifier();
	}

	public static Factory<ImageClassifier> create(ProvidersModule module) {
		return new ImageClassifierFactory(module);
	}

	public ImageClassifier provideImageClassifier() {
		ImageClassifier classifier = module.createImageClassifier();
		// A null classifier is turned into a NullPointerException, so injection never receives
		// null.
		if (classifier == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return classifier;
	}
}
