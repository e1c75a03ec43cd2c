/*
 * Creates GatedStage instances from the provided bus. Each get call makes a new stage, and its
 * constructor subscribes it to the bus. The provider null check runs only with assertions enabled.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GatedStageFactory implements Factory<GatedStage> {
  private final Provider<EventBus2> busProvider;

  public GatedStageFactory(Provider<EventBus2> busProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public GatedStage get() {
    return newInstance();
  }

  public GatedStage newInstance() {
    return new GatedStage(busProvider.get());
  }

  public static Factory<GatedStage> create(Provider<EventBus2> busProvider) {
    return new GatedStageFactory(busProvider);
  }
}
