/*
 * Creates FrameBroadcastStage instances using the bus supplied by the provider. Each get call
 * yields a new stage that holds the bus but is not registered on it. The provider null check runs
 * only when assertions are enabled.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameBroadcastStageFactory implements Factory<FrameBroadcastStage> {
  private final Provider<EventBus2> busProvider;

  public FrameBroadcastStageFactory(Provider<EventBus2> busProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public FrameBroadcastStage get() {
    return newInstance();
  }

  public FrameBroadcastStage newInstance() {
    return new FrameBroadcastStage(busProvider.get());
  }

  public static Factory<FrameBroadcastStage> create(Provider<EventBus2> busProvider) {
    return new FrameBroadcastStageFactory(busProvider);
  }
}
