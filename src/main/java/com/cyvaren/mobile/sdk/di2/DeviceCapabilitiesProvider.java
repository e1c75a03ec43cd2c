/*
 * Factory whose create() is the wiring entry, holding CaptureSdkModule and a ReviewButtonsView
 * provider. Each request fetches a ReviewButtonsView before the module derives DeviceCapabilities
 * from it, and nothing is stored between requests.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.ui.DeviceCapabilities;
import com.cyvaren.mobile.sdk.overlay.ReviewButtonsView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Binds DeviceCapabilities to what the module returns for the ReviewButtonsView instance.
 * get() and provideDeviceCapabilities() share one path, the first untyped and the second typed.
 */
public final class DeviceCapabilitiesProvider implements Factory {
	private final CaptureSdkModule module;
	/**
	 * This provider yields ReviewButtonsView instances, the value the module receives in order to
	 * produce DeviceCapabilities.
	 */
	private final Provider<ReviewButtonsView> deviceCapabilitiesImplProvider;

	public DeviceCapabilitiesProvider(final CaptureSdkModule captureSdkModule, final Provider<ReviewButtonsView> deviceCapabilitiesImplProvider) {
		assert captureSdkModule != null;
		module = captureSdkModule;
		assert deviceCapabilitiesImplProvider != null;
		this.deviceCapabilitiesImplProvider = deviceCapabilitiesImplProvider;
	}

	@Override
	public Object get() {
		return provideDeviceCapabilities();
	}

	public DeviceCapabilities provideDeviceCapabilities() {
		// A null DeviceCapabilities from the module is rejected with NullPointerException, so
		// injection sites of DeviceCapabilities never receive null from here.
		final DeviceCapabilities deviceCapabilities = module.provideDeviceCapabilities(deviceCapabilitiesImplProvider.get());
		if (deviceCapabilities == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return deviceCapabilities;
	}

	public static Factory<DeviceCapabilities> create(final CaptureSdkModule captureSdkModule, final Provider<ReviewButtonsView> deviceCapabilitiesImplProvider) {
		return new DeviceCapabilitiesProvider(captureSdkModule, deviceCapabilitiesImplProvider);
	}
}
