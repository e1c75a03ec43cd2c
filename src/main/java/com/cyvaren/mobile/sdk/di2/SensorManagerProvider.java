/*
 * Supplies SensorManager by passing the provided Context to SystemServiceModule on every request
 * and rejecting a null result with NullPointerException.
 */
package com.cyvaren.mobile.sdk.di2;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorManagerProvider implements Factory {
	private final Provider<Context> contextProvider;
	private final SystemServiceModule module;

	public SensorManagerProvider(final SystemServiceModule coreModule, final Provider<Context> contextProvider) {
		assert coreModule != null;
		module = coreModule;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public Object get() {
		return provideSensorManager();
	}

	public SensorManager provideSensorManager() {
		// The Context is requested fresh on each call; this factory stores no Context or manager
		// itself.
		final SensorManager sensorManager = module.provideSensorManager(contextProvider.get());
		if (sensorManager == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return sensorManager;
	}

	public static Factory<SensorManager> create(final SystemServiceModule coreModule, final Provider<Context> contextProvider) {
		return new SensorManagerProvider(coreModule, contextProvider);
	}
}
