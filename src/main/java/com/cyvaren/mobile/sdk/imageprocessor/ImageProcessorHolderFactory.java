/*
 * Wraps a freshly supplied ImageProcessor in a new ProcessorSource on each get call; the factory
 * holds only the provider.
 */
package com.cyvaren.mobile.sdk.imageprocessor;

import com.cyvaren.kmc.ken.engines.ImageProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageProcessorHolderFactory implements Factory<ProcessorSource> {
    private final Provider<ImageProcessor> imageProcessorProvider;

    public ImageProcessorHolderFactory(Provider<ImageProcessor> imageProcessorProvider) {
        assert imageProcessorProvider != null;
        this.imageProcessorProvider = imageProcessorProvider;
    }

    public ProcessorSource get() {
        // The provider is asked again on every call, so whether holders share a processor depends
        // on it.
        return new ProcessorSource(
                imageProcessorProvider.get()
        );
    }

    public static Factory<ProcessorSource> create(Provider<ImageProcessor> imageProcessorProvider) {
        return new ImageProcessorHolderFactory(imageProcessorProvider);
    }
}
