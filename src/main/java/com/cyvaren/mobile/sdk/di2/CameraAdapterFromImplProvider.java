/*
 * Exposes CameraAdapterImpl as the CameraAdapter interface. Each get() pulls a value from the impl
 * provider, passes it through CameraResourceModule and rejects a null result. This class caches
 * nothing, so whether callers share one adapter depends on the injected provider.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.impl.camera.CameraAdapter;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraAdapterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraAdapterFromImplProvider implements Factory {
	private final CameraResourceModule module;
	private final Provider<CameraAdapterImpl> cameraAdapterImplProvider;

	public CameraAdapterFromImplProvider(final CameraResourceModule cameraResourceModule, final Provider<CameraAdapterImpl> cameraAdapterImplProvider) {
		// These asserts check only when assertions are enabled; otherwise a null module or
		// provider is stored and fails with NullPointerException on the first get().
		assert cameraResourceModule != null;
		module = cameraResourceModule;
		assert cameraAdapterImplProvider != null;
		this.cameraAdapterImplProvider = cameraAdapterImplProvider;
	}

	@Override
	public Object get() {
		return provideCameraAdapterFromImpl();
	}

	public CameraAdapter provideCameraAdapterFromImpl() {
		final CameraAdapter cameraAdapter = module.provideCameraAdapterFromImpl(cameraAdapterImplProvider.get());
		if (cameraAdapter == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return cameraAdapter;
	}

	public static Factory<CameraAdapter> create(final CameraResourceModule cameraResourceModule, final Provider<CameraAdapterImpl> cameraAdapterImplProvider) {
		return new CameraAdapterFromImplProvider(cameraResourceModule, cameraAdapterImplProvider);
	}
}
