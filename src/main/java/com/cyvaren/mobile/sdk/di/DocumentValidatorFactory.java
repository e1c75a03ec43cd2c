/*
 * Dagger factory that builds a new DocumentValidator on every get(), taking the validation engine
 * factory and the configuration provider from their providers at that moment.
 */
package com.cyvaren.mobile.sdk.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.extraction.MultiValidationEngineFactory;
import com.cyvaren.mobile.sdk.settings.ConfigurationProvider;

public final class DocumentValidatorFactory implements Factory<DocumentValidator> {
  private final Provider<MultiValidationEngineFactory> validationEngineFactoryProvider;
  private final Provider<ConfigurationProvider> configurationProviderProvider;

  public DocumentValidatorFactory(final Provider<MultiValidationEngineFactory> validationEngineFactoryProvider, final Provider<ConfigurationProvider> configurationProviderProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException in createValidator.
    assert validationEngineFactoryProvider != null;
    this.validationEngineFactoryProvider = validationEngineFactoryProvider;
    assert configurationProviderProvider != null;
    this.configurationProviderProvider = configurationProviderProvider;
  }

  public static Factory<DocumentValidator> create(final Provider<MultiValidationEngineFactory> validationEngineFactoryProvider, final Provider<ConfigurationProvider> configurationProviderProvider) {
    return new DocumentValidatorFactory(validationEngineFactoryProvider, configurationProviderProvider);
  }

  /**
   * Nothing is cached: two calls give two validators, each holding whatever instances the
   * providers return.
   */
  public DocumentValidator createValidator() {
    return new DocumentValidator(validationEngineFactoryProvider.get(), configurationProviderProvider.get());
  }

  @Override
  public DocumentValidator get() {
    return createValidator();
  }
}
