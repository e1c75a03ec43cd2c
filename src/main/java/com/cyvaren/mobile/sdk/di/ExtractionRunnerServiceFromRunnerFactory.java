/*
 * Turns a MultiExtractionRunner into an ExtractionRunnerService via
 * ProvidersModule.provideExtractionRunner. get() delegates to newInstance(), which asks the
 * provider for a runner, calls the module and throws if the module returns null.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.ExtractionRunnerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtractionRunnerServiceFromRunnerFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<MultiExtractionRunner> provider;

    public ExtractionRunnerServiceFromRunnerFactory(ProvidersModule module, Provider<MultiExtractionRunner> provider) {
        // Asserts guard construction only when assertions are enabled; a null stored here fails on
        // the first get().
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }

    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<ExtractionRunnerService> create(ProvidersModule module, Provider<MultiExtractionRunner> provider) {
        return new ExtractionRunnerServiceFromRunnerFactory(module, provider);
    }

    public ExtractionRunnerService newInstance() {
        // No instance is stored, so repeated get() calls repeat both the provider lookup and the
        // module call.
        ExtractionRunnerService extractionRunnerService = this.module.provideExtractionRunner(this.provider.get());
        if(extractionRunnerService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return extractionRunnerService;
        }
    }
}
