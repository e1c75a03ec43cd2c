/*
 * Routes LookAndFeelParameters through IdCaptureModule.getLookAndFeelParameters. The provider
 * supplies a LookAndFeelParameters, and get hands out whatever the module returns for it, with
 * both sides of the same type.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetLookAndFeelParametersFactory
    implements Factory<LookAndFeelParameters> {
  private final IdCaptureModule module;

  private final Provider<LookAndFeelParameters> provider;

  public IdCaptureModule_GetLookAndFeelParametersFactory(
      IdCaptureModule module, Provider<LookAndFeelParameters> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public LookAndFeelParameters get() {
    LookAndFeelParameters parameters = module.getLookAndFeelParameters(provider.get());
    // The module's result is what gets checked, not the provider's value; a non-null provider
    // value does not guarantee a non-null result.
    if (parameters == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return parameters;
  }

  public static Factory<LookAndFeelParameters> create(
      IdCaptureModule module, Provider<LookAndFeelParameters> provider) {
    return new IdCaptureModule_GetLookAndFeelParametersFactory(module, provider);
  }
}
