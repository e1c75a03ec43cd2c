/*
 * Builds a FrameSource from a LocationProvider. provideImageAnalyzer() takes the LocationProvider
 * from its provider and returns the result of AppModule.provideFrameSource, which get() passes on
 * unchanged.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.analysis.LocationProvider;
import com.cyvaren.mobile.sdk.analysisapi.FrameSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageAnalyzerFactory implements Factory<FrameSource> {
    private final AppModule module;

    private final Provider<LocationProvider> provider;

    /**
     * The asserts guard against null arguments only when assertions are enabled at runtime.
     */
    public ImageAnalyzerFactory(AppModule module, Provider<LocationProvider> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<FrameSource> create(AppModule module, Provider<LocationProvider> provider) {
        return new ImageAnalyzerFactory(module, provider);
    }

    @Override 
    public FrameSource get() {    return provideImageAnalyzer();  }

    public FrameSource provideImageAnalyzer() {
        FrameSource result = module.provideFrameSource(provider.get());
        // If the module yields null, the call throws a NullPointerException instead of returning
        // it.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
