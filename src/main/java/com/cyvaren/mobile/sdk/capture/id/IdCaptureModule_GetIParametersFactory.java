/*
 * Exposes IdParameters as the general IParameters type by passing the provider's IdParameters
 * through IdCaptureModule.getIParameters on every get call.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetIParametersFactory implements Factory<IParameters> {
  private final IdCaptureModule module;

  private final Provider<IdParameters> provider;

  public IdCaptureModule_GetIParametersFactory(
      IdCaptureModule module, Provider<IdParameters> provider) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public IParameters get() {
    IParameters parameters = module.getIParameters(provider.get());
    // Whatever the module returns, null is rejected here, so consumers of IParameters never
    // receive null.
    if (parameters == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return parameters;
  }

  public static Factory<IParameters> create(
      IdCaptureModule module, Provider<IdParameters> provider) {
    return new IdCaptureModule_GetIParametersFactory(module, provider);
  }
}
