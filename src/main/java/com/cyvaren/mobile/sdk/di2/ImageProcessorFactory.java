/*
 * Hands a ProcessorSource from the provider to AppModule.provideImageProcessor and returns the
 * resulting IImageProcessor. get() is a thin wrapper over provideImageProcessor(), and no instance
 * is kept between calls.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.imageprocessor.ProcessorSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageProcessorFactory implements Factory<IImageProcessor> {
    private final AppModule module;

    private final Provider<ProcessorSource> provider;

    /**
     * Construction only records the two collaborators; the asserts check them for null when
     * assertions are enabled.
     */
    public ImageProcessorFactory(AppModule module, Provider<ProcessorSource> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<IImageProcessor> create(AppModule module,
            Provider<ProcessorSource> provider) {    return new ImageProcessorFactory(module, provider);
    }

    @Override 
    public IImageProcessor get() {    return provideImageProcessor();  }

    public IImageProcessor provideImageProcessor() {
        IImageProcessor result = module.provideImageProcessor(provider.get());
        // A null from the module is refused with a NullPointerException.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
