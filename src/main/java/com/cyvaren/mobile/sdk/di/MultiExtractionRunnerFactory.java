/*
 * Dagger factory that builds a new MultiExtractionRunner on every get(), taking the engine factory
 * and the configuration provider from their providers at that moment.
 */
package com.cyvaren.mobile.sdk.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.extraction.MultiExtractionEngineFactory;
import com.cyvaren.mobile.sdk.settings.ConfigurationProvider;

public final class MultiExtractionRunnerFactory implements Factory<MultiExtractionRunner> {
  private final Provider<MultiExtractionEngineFactory> engineFactoryProvider;
  private final Provider<ConfigurationProvider> configurationProviderProvider;

  public MultiExtractionRunnerFactory(final Provider<MultiExtractionEngineFactory> engineFactoryProvider, final Provider<ConfigurationProvider> configurationProviderProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails with a
    // NullPointerException in createRunner.
    assert engineFactoryProvider != null;
    this.engineFactoryProvider = engineFactoryProvider;
    assert configurationProviderProvider != null;
    this.configurationProviderProvider = configurationProviderProvider;
  }

  public static Factory<MultiExtractionRunner> create(final Provider<MultiExtractionEngineFactory> engineFactoryProvider, final Provider<ConfigurationProvider> configurationProviderProvider) {
    return new MultiExtractionRunnerFactory(engineFactoryProvider, configurationProviderProvider);
  }

  /**
   * Nothing is cached: two calls give two runners, each with whatever instances the providers
   * return.
   */
  public MultiExtractionRunner createRunner() {
    return new MultiExtractionRunner(engineFactoryProvider.get(), configurationProviderProvider.get());
  }

  @Override
  public MultiExtractionRunner get() {
    return createRunner();
  }
}
