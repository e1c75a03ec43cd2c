/*
 * Produces LevelGate instances with the provider's bus. Every get call builds a new gate, which
 * registers itself with the bus. The provider null check takes effect only when assertions are
 * enabled.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LevelGateFactory implements Factory<LevelGate> {
  private final Provider<EventBus2> busProvider;

  public LevelGateFactory(Provider<EventBus2> busProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public LevelGate get() {
    return newInstance();
  }

  public LevelGate newInstance() {
    return new LevelGate(busProvider.get());
  }

  public static Factory<LevelGate> create(Provider<EventBus2> busProvider) {
    return new LevelGateFactory(busProvider);
  }
}
