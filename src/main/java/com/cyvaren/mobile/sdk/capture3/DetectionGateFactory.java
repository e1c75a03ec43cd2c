/*
 * Builds DetectionGate instances from the provided bus. Each get call returns a new gate, already
 * registered with the bus by its constructor; the provider null check works only with assertions
 * enabled.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetectionGateFactory implements Factory<DetectionGate> {
  private final Provider<EventBus2> busProvider;

  public DetectionGateFactory(Provider<EventBus2> busProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public DetectionGate get() {
    return newInstance();
  }

  public DetectionGate newInstance() {
    return new DetectionGate(busProvider.get());
  }

  public static Factory<DetectionGate> create(Provider<EventBus2> busProvider) {
    return new DetectionGateFactory(busProvider);
  }
}
