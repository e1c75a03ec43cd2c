/*
 * Dagger factory that supplies ExtractionParameters by passing the value from an injected
 * ExtractionParameters provider through IdCaptureModule.getExtractionParameters. The module method
 * therefore decides what is returned from that input.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetExtractionParametersFactory implements Factory<ExtractionParameters> {
  private final IdCaptureModule module;
  private final Provider<ExtractionParameters> providerProvider;

  public IdCaptureModule_GetExtractionParametersFactory(
      IdCaptureModule module,
      Provider<ExtractionParameters> providerProvider) {
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public ExtractionParameters get() {
    // Each get() asks the provider anew and calls the module method again. A null result throws
    // NullPointerException rather than being injected.
    ExtractionParameters result = module.getExtractionParameters(providerProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ExtractionParameters> create(
      IdCaptureModule module,
      Provider<ExtractionParameters> providerProvider) {
    return new IdCaptureModule_GetExtractionParametersFactory(module, providerProvider);
  }
}
