/*
 * Fills LocalProjectProvider's injected bundleCacheProvider field, asking the provider for a value
 * on every injection and rejecting a null instance with NullPointerException.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalProjectProvider_MembersInjector implements MembersInjector<LocalProjectProvider> {
    private final Provider<IBundleCacheProvider> bundleCacheProvider;

    public LocalProjectProvider_MembersInjector(Provider<IBundleCacheProvider> bundleCacheProvider) {
        assert bundleCacheProvider != null;
        this.bundleCacheProvider = bundleCacheProvider;
    }

    @Override
    public void injectMembers(LocalProjectProvider instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Overwrites any value already in the field, including one set by a constructor.
        instance.bundleCacheProvider = this.bundleCacheProvider.get();
    }

    public static MembersInjector<LocalProjectProvider> create(Provider<IBundleCacheProvider> bundleCacheProvider) {
        return new LocalProjectProvider_MembersInjector(bundleCacheProvider);
    }
}
