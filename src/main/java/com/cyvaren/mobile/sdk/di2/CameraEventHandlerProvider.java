/*
 * Exposes CameraEventHandlerImpl as CameraEventHandler via CameraResourceModule. get() delegates
 * to the typed method, which fetches the impl, converts it and rejects null. Every call repeats
 * the fetch, so this class holds no handler of its own.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.CameraEventHandler;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraEventHandlerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraEventHandlerProvider implements Factory {
	private final CameraResourceModule module;
	private final Provider<CameraEventHandlerImpl> cameraEventHandlerImplProvider;

	public CameraEventHandlerProvider(final CameraResourceModule cameraResourceModule, final Provider<CameraEventHandlerImpl> cameraEventHandlerImplProvider) {
		// With assertions disabled, nulls pass these checks unnoticed and cause a
		// NullPointerException on the first get().
		assert cameraResourceModule != null;
		module = cameraResourceModule;
		assert cameraEventHandlerImplProvider != null;
		this.cameraEventHandlerImplProvider = cameraEventHandlerImplProvider;
	}

	@Override
	public Object get() {
		return provideCameraEventHandler();
	}

	public CameraEventHandler provideCameraEventHandler() {
		// provideCameraEventHandler in the module returns its argument as is, so a null here means
		// the CameraEventHandlerImpl provider produced null.
		final CameraEventHandler cameraEventHandler = module.provideCameraEventHandler(cameraEventHandlerImplProvider.get());
		if (cameraEventHandler == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return cameraEventHandler;
	}

	public static Factory<CameraEventHandler> create(final CameraResourceModule cameraResourceModule, final Provider<CameraEventHandlerImpl> cameraEventHandlerImplProvider) {
		return new CameraEventHandlerProvider(cameraResourceModule, cameraEventHandlerImplProvider);
	}
}
