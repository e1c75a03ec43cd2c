/*
 * Builds CaptureStage instances with the bus taken from the injected provider. Each get call makes
 * a new stage, and that stage registers itself with the bus in its constructor. The null check on
 * the provider runs only when assertions are enabled.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureStageFactory implements Factory<CaptureStage> {
  private final Provider<EventBus2> busProvider;

  public CaptureStageFactory(Provider<EventBus2> busProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public CaptureStage get() {
    return newInstance();
  }

  public CaptureStage newInstance() {
    return new CaptureStage(busProvider.get());
  }

  public static Factory<CaptureStage> create(Provider<EventBus2> busProvider) {
    return new CaptureStageFactory(busProvider);
  }
}
