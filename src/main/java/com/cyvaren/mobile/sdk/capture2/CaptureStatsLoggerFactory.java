/*
 * Builds a new CaptureStatsLogger on each get, passing it the bus from busProvider.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureStatsLoggerFactory implements Factory<CaptureStatsLogger> {
  private final Provider<EventBus2> busProvider;

  public CaptureStatsLoggerFactory(Provider<EventBus2> busProvider) {  
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public CaptureStatsLogger newStatsLogger() {  
    // The logger registers itself in its constructor, so every call adds another subscriber to the
    // bus it receives.
    return new CaptureStatsLogger(busProvider.get());
  }

  @Override
  public CaptureStatsLogger get() {
    return newStatsLogger();
  }

  public static Factory<CaptureStatsLogger> create(Provider<EventBus2> busProvider) {  
    return new CaptureStatsLoggerFactory(busProvider);  }
}
