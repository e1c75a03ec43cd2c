/*
 * Supplies StabilityGate instances built with the provider's bus. Each get call constructs a new
 * gate, which subscribes itself to the bus. The provider null check applies only when assertions
 * are enabled.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StabilityGateFactory implements Factory<StabilityGate> {
  private final Provider<EventBus2> busProvider;

  public StabilityGateFactory(Provider<EventBus2> busProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public StabilityGate get() {
    return newInstance();
  }

  public StabilityGate newInstance() {
    return new StabilityGate(busProvider.get());
  }

  public static Factory<StabilityGate> create(Provider<EventBus2> busProvider) {
    return new StabilityGateFactory(busProvider);
  }
}
