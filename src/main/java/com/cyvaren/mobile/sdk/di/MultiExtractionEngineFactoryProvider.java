/*
 * Binds MultiExtractionEngineFactory by passing a DefaultMultiExtractionEngineFactory from the
 * provider to ProvidersModule.provideMultiExtractionEngineFactory. It is a Dagger Factory: get()
 * calls newInstance(), which performs the lookup and module call each time.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.extraction.MultiExtractionEngineFactory;
import com.cyvaren.mobile.sdk.engines.DefaultMultiExtractionEngineFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiExtractionEngineFactoryProvider implements Factory {
    private final ProvidersModule module;
    private final Provider<DefaultMultiExtractionEngineFactory> provider;

    /**
     * Assertions must be enabled for these checks to run; otherwise null arguments are accepted
     * and fail on the first get().
     */
    public MultiExtractionEngineFactoryProvider(ProvidersModule module, Provider<DefaultMultiExtractionEngineFactory> provider) {
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }

    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<MultiExtractionEngineFactory> create(ProvidersModule module, Provider<DefaultMultiExtractionEngineFactory> provider) {
        return new MultiExtractionEngineFactoryProvider(module, provider);
    }

    public MultiExtractionEngineFactory newInstance() {
        MultiExtractionEngineFactory multiExtractionEngineFactory = this.module.provideMultiExtractionEngineFactory(this.provider.get());
        // Null from the module is rejected here, so the graph never injects a null
        // MultiExtractionEngineFactory.
        if(multiExtractionEngineFactory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return multiExtractionEngineFactory;
        }
    }
}
