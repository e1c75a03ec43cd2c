/*
 * Creates a SensorOrientationListener from an event bus and a SensorManager, both taken from their
 * providers on each get call. Construction registers the listener's subscriber on that bus, so
 * each get yields a new object that is already registered, and nothing here caches the result.
 */
package com.cyvaren.mobile.sdk.analysis;

import android.hardware.SensorManager;

import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorOrientationListenerFactory implements Factory<SensorOrientationListener> {
    private final Provider<EventBus2> busProvider;
    private final Provider<SensorManager> sensorManagerProvider;

    public SensorOrientationListenerFactory(Provider<EventBus2> busProvider, Provider<SensorManager> sensorManagerProvider) {
        // These asserts run only with assertions enabled; otherwise a null provider fails at the
        // first get call.
        assert busProvider != null;
        this.busProvider = busProvider;
        assert sensorManagerProvider != null;
        this.sensorManagerProvider = sensorManagerProvider;
    }

    public SensorOrientationListener get() {
        return new SensorOrientationListener (
                busProvider.get(),
                sensorManagerProvider.get()
        );
    }

    public static Factory<SensorOrientationListener> create(Provider<EventBus2> busProvider,
                                                            Provider<SensorManager> sensorManagerProvider) {
        return new SensorOrientationListenerFactory(busProvider, sensorManagerProvider);
    }
}
