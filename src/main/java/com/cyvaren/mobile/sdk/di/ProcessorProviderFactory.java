/*
 * Provides a ProcessorProvider by passing the DefaultProcessorProvider obtained from the provider
 * to ProvidersModule.provideProcessorProvider; get() delegates to newInstance() and nothing is
 * cached.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.extraction.ProcessorProvider;
import com.cyvaren.mobile.sdk.engines.DefaultProcessorProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorProviderFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<DefaultProcessorProvider> provider;

    public ProcessorProviderFactory(ProvidersModule module, Provider<DefaultProcessorProvider> provider) {
        // These asserts only run with assertions enabled, so a null module or provider would
        // otherwise fail later inside newInstance().
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }
    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<ProcessorProvider> create(ProvidersModule module, Provider<DefaultProcessorProvider> provider) {
        return new ProcessorProviderFactory(module, provider);
    }

    public ProcessorProvider newInstance() {
        ProcessorProvider processorProvider = this.module.provideProcessorProvider(this.provider.get());
        // Rejects a null module result with a NullPointerException so callers get a non-null
        // ProcessorProvider or an exception.
        if(processorProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return processorProvider;
        }
    }
}
