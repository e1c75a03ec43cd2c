/*
 * Exposes ICaptureSettings built from a SettingsStore. Each get() fetches the store, lets
 * CaptureSdkModule derive the settings and rejects a null result with NullPointerException.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.capture.ICaptureSettings;
import com.cyvaren.mobile.sdk.settings.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureSettingsProvider implements Factory {
	private final CaptureSdkModule module;
	private final Provider<SettingsStore> settingsStoreProvider;

	public CaptureSettingsProvider(final CaptureSdkModule captureSdkModule, final Provider<SettingsStore> settingsStoreProvider) {
		assert captureSdkModule != null;
		module = captureSdkModule;
		assert settingsStoreProvider != null;
		this.settingsStoreProvider = settingsStoreProvider;
	}

	@Override
	public Object get() {
		return provideCaptureSettings();
	}

	public ICaptureSettings provideCaptureSettings() {
		// The store comes from the provider on each call, so settings produced at different times
		// may reflect different store instances if the provider does not reuse one.
		final ICaptureSettings iCaptureSettings = module.provideCaptureSettings(settingsStoreProvider.get());
		if (iCaptureSettings == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return iCaptureSettings;
	}

	public static Factory<ICaptureSettings> create(final CaptureSdkModule captureSdkModule, final Provider<SettingsStore> settingsStoreProvider) {
		return new CaptureSettingsProvider(captureSdkModule, settingsStoreProvider);
	}
}
