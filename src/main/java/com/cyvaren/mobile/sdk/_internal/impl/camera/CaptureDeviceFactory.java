/*
 * Dagger-style factory that builds a new CameraDeviceImpl on every get(), passing in whatever
 * EventBus2 the injected provider supplies at that moment; calling the constructor or the static
 * create gives the same factory.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureDeviceFactory implements Factory<CameraDeviceImpl> {
    private final Provider<EventBus2> deviceProvider;

    public CaptureDeviceFactory(Provider<EventBus2> inputBusProvider) {
        assert inputBusProvider != null;
        this.deviceProvider = inputBusProvider;
    }

    @Override
    public CameraDeviceImpl get() {
        return createInstance();
    }

    public CameraDeviceImpl createInstance() {
        return new CameraDeviceImpl(deviceProvider.get());
    }

    public static Factory<CameraDeviceImpl> create(Provider<EventBus2> inputBusProvider) {
        return new CaptureDeviceFactory(inputBusProvider);
    }
}
