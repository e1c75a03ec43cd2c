package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.services.IdExtractorProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Turns a ProvidersModule.ExtractorProvider into an IdExtractorProvider via the module. No result
 * is kept, so each get() calls the module again.
 */
public final class IdExtractorProviderFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<ProvidersModule.ExtractorProvider> provider;

    public IdExtractorProviderFactory(ProvidersModule module, Provider<ProvidersModule.ExtractorProvider> provider) {
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }
    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<IdExtractorProvider> create(ProvidersModule module, Provider<ProvidersModule.ExtractorProvider> provider) {
        return new IdExtractorProviderFactory(module, provider);
    }

    public IdExtractorProvider newInstance() {
        IdExtractorProvider idExtractorProvider = this.module.provideIdExtractorProvider(this.provider.get());
        // Throws instead of returning null, matching Dagger's rule for non-@Nullable @Provides
        // methods.
        if(idExtractorProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return idExtractorProvider;
        }
    }
}
