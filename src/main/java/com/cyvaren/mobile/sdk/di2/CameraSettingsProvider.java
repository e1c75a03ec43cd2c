/*
 * Exposes CameraSettings as ICameraSettings through CaptureSdkModule. Each request fetches a
 * CameraSettings from the injected provider, passes it to the module and fails with
 * NullPointerException if the module returns null.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.ICameraSettings;
import com.cyvaren.mobile.sdk._internal.camera.CameraSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraSettingsProvider implements Factory {
	private final CaptureSdkModule module;
	private final Provider<CameraSettings> cameraSettingsProvider;

	public CameraSettingsProvider(final CaptureSdkModule captureSdkModule, final Provider<CameraSettings> cameraSettingsProvider) {
		assert captureSdkModule != null;
		module = captureSdkModule;
		assert cameraSettingsProvider != null;
		this.cameraSettingsProvider = cameraSettingsProvider;
	}

	@Override
	public Object get() {
		return provideCameraSettings();
	}

	public ICameraSettings provideCameraSettings() {
		// Settings are fetched anew on every call, so any sharing of one settings object comes
		// from the injected provider, not this class.
		final ICameraSettings iCameraSettings = module.provideCameraSettings(cameraSettingsProvider.get());
		if (iCameraSettings == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return iCameraSettings;
	}

	public static Factory<ICameraSettings> create(final CaptureSdkModule captureSdkModule, final Provider<CameraSettings> cameraSettingsProvider) {
		return new CameraSettingsProvider(captureSdkModule, cameraSettingsProvider);
	}
}
