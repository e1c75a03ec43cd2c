/*
 * Supplies LocationManager by handing the Context from the injected provider to
 * SystemServiceModule on each request. A null manager is rejected with NullPointerException.
 */
package com.cyvaren.mobile.sdk.di2;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationManagerProvider implements Factory {
	private final Provider<Context> contextProvider;
	private final SystemServiceModule module;

	public LocationManagerProvider(final SystemServiceModule coreModule, final Provider<Context> contextProvider) {
		// Assertions are off by default; a null module then fails only when
		// provideLocationManager() first dereferences it.
		assert coreModule != null;
		module = coreModule;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public Object get() {
		return provideLocationManager();
	}

	public LocationManager provideLocationManager() {
		final LocationManager locationManager = module.provideLocationManager(contextProvider.get());
		if (locationManager == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return locationManager;
	}

	public static Factory<LocationManager> create(final SystemServiceModule coreModule, final Provider<Context> contextProvider) {
		return new LocationManagerProvider(coreModule, contextProvider);
	}
}
