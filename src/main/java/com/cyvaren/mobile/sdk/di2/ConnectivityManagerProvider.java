/*
 * Supplies ConnectivityManager by passing the Context from the injected provider to
 * SystemServiceModule on every request. A null manager from the module becomes
 * NullPointerException instead of a null injection.
 */
package com.cyvaren.mobile.sdk.di2;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityManagerProvider implements Factory {
	private final Provider<Context> contextProvider;
	private final SystemServiceModule module;

	public ConnectivityManagerProvider(final SystemServiceModule coreModule, final Provider<Context> contextProvider) {
		assert coreModule != null;
		module = coreModule;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public Object get() {
		return provideConnectivityManager();
	}

	public ConnectivityManager provideConnectivityManager() {
		// The context is requested anew on each call, so this factory keeps no Context reference
		// beyond its provider.
		final ConnectivityManager connectivityManager = module.provideConnectivityManager(contextProvider.get());
		if (connectivityManager == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return connectivityManager;
	}

	public static Factory<ConnectivityManager> create(final SystemServiceModule coreModule, final Provider<Context> contextProvider) {
		return new ConnectivityManagerProvider(coreModule, contextProvider);
	}
}
