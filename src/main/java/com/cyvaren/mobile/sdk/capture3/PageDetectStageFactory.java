/*
 * Builds PageDetectStage instances from two providers, one for the bus and one for the outline
 * analyzer. Each get call fetches both from their providers and constructs a new stage, which
 * registers itself with the bus. Both null checks are plain asserts, so they run only when
 * assertions are enabled. Nothing is cached between calls.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.analysis.OutlineAnalyzer;
import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageDetectStageFactory implements Factory<PageDetectStage> {
  private final Provider<EventBus2> busProvider;

  private final Provider<OutlineAnalyzer> detectorProvider;

  public PageDetectStageFactory(
      Provider<EventBus2> busProvider, Provider<OutlineAnalyzer> detectorProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
    assert detectorProvider != null;
    this.detectorProvider = detectorProvider;
  }

  @Override
  public PageDetectStage get() {
    return newInstance();
  }

  public PageDetectStage newInstance() {
    return new PageDetectStage(busProvider.get(), detectorProvider.get());
  }

  public static Factory<PageDetectStage> create(
      Provider<EventBus2> busProvider, Provider<OutlineAnalyzer> detectorProvider) {
    return new PageDetectStageFactory(busProvider, detectorProvider);
  }
}
