/*
 * Binds IdExtractorProvider for injection: get() returns Object because the class implements raw
 * Factory, and create() widens it to Factory<IdExtractorProvider> unchecked.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.IdExtractorProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Turns a ExtractorProvider into an IdExtractorProvider via the module. No result
 * is kept, so each get() calls the module again.
 */
public final class IdExtractorProviderFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<ExtractorProvider> provider;

    public IdExtractorProviderFactory(ProvidersModule module, Provider<ExtractorProvider> provider) {
        // Effective only with assertions enabled; without them a null argument is stored and
        // causes a NullPointerException inside newInstance().
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }
    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<IdExtractorProvider> create(ProvidersModule module, Provider<ExtractorProvider> provider) {
        return new IdExtractorProviderFactory(module, provider);
    }

    public IdExtractorProvider newInstance() {
        // The provider is queried first and its result passed straight to
        // provideIdExtractorProvider; a null return is turned into the NullPointerException below.
        IdExtractorProvider idExtractorProvider = this.module.provideIdExtractorProvider(this.provider.get());
        if(idExtractorProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return idExtractorProvider;
        }
    }
}
