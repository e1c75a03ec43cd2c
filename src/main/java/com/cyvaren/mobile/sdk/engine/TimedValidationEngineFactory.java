/*
 * Builds a new TimedValidationEngine around the provider's DocumentValidatorService on every
 * get(), for use by dependency injection.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.settings.DocumentValidatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimedValidationEngineFactory implements Factory<TimedValidationEngine> {

  private final Provider<DocumentValidatorService> provider;

  public TimedValidationEngineFactory(Provider<DocumentValidatorService> provider) {
    // Checked only when assertions are enabled; otherwise a null provider is kept and fails with a
    // NullPointerException when an engine is first built.
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<TimedValidationEngine> create(Provider<DocumentValidatorService> provider) {
    return new TimedValidationEngineFactory(provider);
  }

  @SuppressWarnings("nullness")
  @Override
  public TimedValidationEngine get() {
    return buildEngine();
  }


  public TimedValidationEngine buildEngine() {
    return new TimedValidationEngine(provider.get());
  }
}
