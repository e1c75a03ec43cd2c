/*
 * Supplies TimedExtractionEngine instances to dependency injection; get() and buildEngine() do the
 * same thing, each building a new wrapper around a new provider.get() result.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.settings.ExtractionRunnerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimedExtractionEngineFactory implements Factory<TimedExtractionEngine> {

  private final Provider<ExtractionRunnerService> provider;

  public TimedExtractionEngineFactory(Provider<ExtractionRunnerService> provider) {
    // Enforced only with assertions enabled; otherwise a null provider surfaces at the first
    // build.
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<TimedExtractionEngine> create(Provider<ExtractionRunnerService> provider) {
    return new TimedExtractionEngineFactory(provider);
  }

  @SuppressWarnings("nullness")
  @Override
  public TimedExtractionEngine get() {
    return buildEngine();
  }


  public TimedExtractionEngine buildEngine() {
    return new TimedExtractionEngine(provider.get());
  }
}
