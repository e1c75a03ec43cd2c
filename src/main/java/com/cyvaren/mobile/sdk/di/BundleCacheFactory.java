/*
 * Dagger factory that turns a BundleCacheProvider into the IBundleCacheProvider binding through
 * ProvidersModule.provideBundleCacheProvider, calling the module again on every get.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BundleCacheFactory implements Factory<IBundleCacheProvider> {
    private final ProvidersModule module;
    private final Provider<BundleCacheProvider> provider;

    public BundleCacheFactory(ProvidersModule module,
                              Provider<BundleCacheProvider> provider) {
        // Checked only when assertions are enabled. Otherwise a null module or provider surfaces
        // as a NullPointerException at get.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public IBundleCacheProvider get() {
        return provideBundleCache();
    }

    public static Factory<IBundleCacheProvider> create(ProvidersModule module,
                                                        Provider<BundleCacheProvider> provider) {
        return new BundleCacheFactory(module, provider);
    }

    public IBundleCacheProvider provideBundleCache() {
        IBundleCacheProvider cacheProvider = module.provideBundleCacheProvider(provider.get());
        // A null from the module becomes a NullPointerException here, so callers of get never
        // receive null.
        if (cacheProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return cacheProvider;
    }
}
