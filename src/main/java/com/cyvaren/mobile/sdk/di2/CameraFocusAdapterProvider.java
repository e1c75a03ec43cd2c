/*
 * Exposes CameraFocusAdapterImpl as the CameraFocusAdapter interface through CameraResourceModule.
 * A request runs get(), then provideCameraFocusAdapter(), then the impl provider, then the module,
 * and finally a null check. No adapter is stored between calls.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.CameraFocusAdapter;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraFocusAdapterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFocusAdapterProvider implements Factory {
	private final CameraResourceModule module;
	private final Provider<CameraFocusAdapterImpl> cameraFocusAdapterImplProvider;

	public CameraFocusAdapterProvider(final CameraResourceModule cameraResourceModule, final Provider<CameraFocusAdapterImpl> cameraFocusAdapterImplProvider) {
		// Assertions are off unless enabled, so a null argument can be stored here and fail later
		// on get().
		assert cameraResourceModule != null;
		module = cameraResourceModule;
		assert cameraFocusAdapterImplProvider != null;
		this.cameraFocusAdapterImplProvider = cameraFocusAdapterImplProvider;
	}

	@Override
	public Object get() {
		return provideCameraFocusAdapter();
	}

	public CameraFocusAdapter provideCameraFocusAdapter() {
		// The module hands back its argument unchanged, so the NullPointerException below can only
		// come from the CameraFocusAdapterImpl provider returning null.
		final CameraFocusAdapter cameraFocusAdapter = module.provideCameraFocusAdapter(cameraFocusAdapterImplProvider.get());
		if (cameraFocusAdapter == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return cameraFocusAdapter;
	}

	public static Factory<CameraFocusAdapter> create(final CameraResourceModule cameraResourceModule, final Provider<CameraFocusAdapterImpl> cameraFocusAdapterImplProvider) {
		return new CameraFocusAdapterProvider(cameraResourceModule, cameraFocusAdapterImplProvider);
	}
}
