/*
 * Exposes CameraSessionImpl as CameraSession through CaptureSdkModule. get() and
 * provideCameraSession() share one path: fetch the impl, let the module convert it, then reject
 * null. Nothing is cached, so each request reaches the injected provider.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.CameraSession;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSessionImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraSessionProvider implements Factory {
	private final CaptureSdkModule module;
	private final Provider<CameraSessionImpl> cameraSessionImplProvider;

	public CameraSessionProvider(final CaptureSdkModule captureSdkModule, final Provider<CameraSessionImpl> cameraSessionImplProvider) {
		assert captureSdkModule != null;
		module = captureSdkModule;
		assert cameraSessionImplProvider != null;
		this.cameraSessionImplProvider = cameraSessionImplProvider;
	}

	@Override
	public Object get() {
		return provideCameraSession();
	}

	public CameraSession provideCameraSession() {
		// A null from the module is turned into NullPointerException here, so consumers of
		// CameraSession never receive null from this factory.
		final CameraSession cameraSession = module.provideCameraSession(cameraSessionImplProvider.get());
		if (cameraSession == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return cameraSession;
	}

	public static Factory<CameraSession> create(final CaptureSdkModule captureSdkModule, final Provider<CameraSessionImpl> cameraSessionImplProvider) {
		return new CameraSessionProvider(captureSdkModule, cameraSessionImplProvider);
	}
}
