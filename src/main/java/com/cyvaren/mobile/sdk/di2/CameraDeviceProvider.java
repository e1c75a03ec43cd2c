/*
 * Adapts CameraDeviceImpl to CameraParameters2 through CaptureSdkModule.provideCameraDevice.
 * create() is the static wiring entry, and the untyped get() funnels into the typed method.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDeviceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Exposes CameraDeviceImpl as the CameraParameters2 interface by passing it through the module. No
 * instance is kept between get() calls.
 */
public final class CameraDeviceProvider implements Factory {
	private final CaptureSdkModule module;
	private final Provider<CameraDeviceImpl> cameraDeviceImplProvider;

	public CameraDeviceProvider(final CaptureSdkModule captureSdkModule, final Provider<CameraDeviceImpl> cameraDeviceImplProvider) {
		// Asserts only run when assertions are enabled; if they are off, a null module is stored
		// and the first provideCameraDevice() call throws NullPointerException instead.
		assert captureSdkModule != null;
		module = captureSdkModule;
		assert cameraDeviceImplProvider != null;
		this.cameraDeviceImplProvider = cameraDeviceImplProvider;
	}

	@Override
	public Object get() {
		return provideCameraDevice();
	}

	public CameraParameters2 provideCameraDevice() {
		// The impl is fetched fresh on each call before the module sees it; a null from the module
		// surfaces here with the message below rather than reaching consumers.
		final CameraParameters2 cameraDevice = module.provideCameraDevice(cameraDeviceImplProvider.get());
		if (cameraDevice == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return cameraDevice;
	}

	public static Factory<CameraParameters2> create(final CaptureSdkModule captureSdkModule, final Provider<CameraDeviceImpl> cameraDeviceImplProvider) {
		return new CameraDeviceProvider(captureSdkModule, cameraDeviceImplProvider);
	}
}
