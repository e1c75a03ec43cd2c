/*
 * Fills ServerProjectProvider's connectivityManager and bundleCacheProvider fields from two Dagger
 * providers, fetching values from each on every injection.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.net.ConnectivityManager;

import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerProjectProvider_MembersInjector implements MembersInjector<ServerProjectProvider> {
    private final Provider<IBundleCacheProvider> bundleCacheProvider;
    private final Provider<ConnectivityManager> connectivityProvider;

    /**
     * The parameters take connectivity first and cache second, the reverse of the field
     * declaration order, and create must receive them in that same order.
     */
    public ServerProjectProvider_MembersInjector(Provider<ConnectivityManager> connectivityProvider, Provider<IBundleCacheProvider> bundleCacheProvider) {
        assert connectivityProvider != null;
        this.connectivityProvider = connectivityProvider;
        assert bundleCacheProvider != null;
        this.bundleCacheProvider = bundleCacheProvider;
    }

    @Override
    public void injectMembers(ServerProjectProvider instance) {
        // Null targets are rejected before either provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Connectivity is assigned before the cache provider, and both overwrite any value already
        // present.
        instance.connectivityManager = this.connectivityProvider.get();
        instance.bundleCacheProvider = this.bundleCacheProvider.get();
    }

    public static MembersInjector<ServerProjectProvider> create(Provider<ConnectivityManager> connectivityProvider, Provider<IBundleCacheProvider> bundleCacheProvider) {
        return new ServerProjectProvider_MembersInjector(connectivityProvider, bundleCacheProvider);
    }
}
