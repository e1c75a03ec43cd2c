/*
 * Supplies CameraAdapter backed by PrimaryCameraAdapter, routing each instance through
 * CameraResourceModule.provideCameraAdapter. CameraAdapterFromImplProvider yields the same
 * interface from CameraAdapterImpl, so the factory chosen at wiring decides which implementation
 * consumers receive.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.impl.camera.CameraAdapter;
import com.cyvaren.mobile.sdk._internal.impl.camera.PrimaryCameraAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraAdapterProvider implements Factory {
	private final CameraResourceModule module;
	private final Provider<PrimaryCameraAdapter> cameraAdapterProvider;

	public CameraAdapterProvider(final CameraResourceModule cameraResourceModule, final Provider<PrimaryCameraAdapter> cameraAdapterProvider) {
		assert cameraResourceModule != null;
		module = cameraResourceModule;
		assert cameraAdapterProvider != null;
		this.cameraAdapterProvider = cameraAdapterProvider;
	}

	@Override
	public Object get() {
		return provideCameraAdapter();
	}

	public CameraAdapter provideCameraAdapter() {
		// CameraResourceModule returns its argument unchanged, so this check fires only when the
		// PrimaryCameraAdapter provider itself yields null.
		final CameraAdapter cameraAdapter = module.provideCameraAdapter(cameraAdapterProvider.get());
		if (cameraAdapter == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return cameraAdapter;
	}

	public static Factory<CameraAdapter> create(final CameraResourceModule cameraResourceModule, final Provider<PrimaryCameraAdapter> cameraAdapterProvider) {
		return new CameraAdapterProvider(cameraResourceModule, cameraAdapterProvider);
	}
}
