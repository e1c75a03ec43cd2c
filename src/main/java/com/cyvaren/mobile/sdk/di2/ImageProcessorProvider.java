package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.api.ImageProcessor;
import com.cyvaren.mobile.sdk.processing.ImageProcessorImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for the ImageProcessor interface. The raw get() delegates to the typed method, so both
 * entry points go through the same null check.
 */
public final class ImageProcessorProvider implements Factory {
	private final CaptureSdkModule module;
	private final Provider<ImageProcessorImpl> imageProcessorImplProvider;

	public ImageProcessorProvider(final CaptureSdkModule captureSdkModule, final Provider<ImageProcessorImpl> imageProcessorImplProvider) {
		assert captureSdkModule != null;
		module = captureSdkModule;
		assert imageProcessorImplProvider != null;
		this.imageProcessorImplProvider = imageProcessorImplProvider;
	}

	@Override
	public Object get() {
		return provideImageProcessor();
	}

	public ImageProcessor provideImageProcessor() {
		final ImageProcessor imageProcessor = module.provideImageProcessor(imageProcessorImplProvider.get());
		// Null here means the module broke its non-null contract, so injection stops with a
		// NullPointerException.
		if (imageProcessor == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return imageProcessor;
	}

	public static Factory<ImageProcessor> create(final CaptureSdkModule captureSdkModule, final Provider<ImageProcessorImpl> imageProcessorImplProvider) {
		return new ImageProcessorProvider(captureSdkModule, imageProcessorImplProvider);
	}
}
