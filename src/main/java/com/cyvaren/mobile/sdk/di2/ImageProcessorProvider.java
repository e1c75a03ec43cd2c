/*
 * Turns a ProcessorSource into IImageProcessor via CaptureSdkModule.provideImageProcessor.
 * create() builds the factory for wiring, and each request fetches a ProcessorSource anew.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.imageprocessor.ProcessorSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for the IImageProcessor interface. The raw get() delegates to the typed method, so both
 * entry points go through the same null check.
 */
public final class ImageProcessorProvider implements Factory {
	private final CaptureSdkModule module;
	/**
	 * This field holds a ProcessorSource provider, which is the input the module converts into
	 * IImageProcessor.
	 */
	private final Provider<ProcessorSource> imageProcessorImplProvider;

	public ImageProcessorProvider(final CaptureSdkModule captureSdkModule, final Provider<ProcessorSource> imageProcessorImplProvider) {
		assert captureSdkModule != null;
		module = captureSdkModule;
		assert imageProcessorImplProvider != null;
		this.imageProcessorImplProvider = imageProcessorImplProvider;
	}

	@Override
	public Object get() {
		return provideImageProcessor();
	}

	public IImageProcessor provideImageProcessor() {
		// A null from the module raises NullPointerException here, so IImageProcessor injection
		// sites cannot receive null through this factory.
		final IImageProcessor imageProcessor = module.provideImageProcessor(imageProcessorImplProvider.get());
		if (imageProcessor == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return imageProcessor;
	}

	public static Factory<IImageProcessor> create(final CaptureSdkModule captureSdkModule, final Provider<ProcessorSource> imageProcessorImplProvider) {
		return new ImageProcessorProvider(captureSdkModule, imageProcessorImplProvider);
	}
}
