/*
 * Routes ProcessingParameters through IdCaptureModule.getProcessingParameters, taking the input
 * from provider and returning the module's result. A new provider lookup and module call happen on
 * each get.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetProcessingParametersFactory
    implements Factory<ProcessingParameters> {
  private final IdCaptureModule module;

  private final Provider<ProcessingParameters> provider;

  public IdCaptureModule_GetProcessingParametersFactory(
      IdCaptureModule module, Provider<ProcessingParameters> provider) {
    // Java asserts are off unless enabled at runtime; with them off, a null argument here fails
    // only later, inside get.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ProcessingParameters get() {
    ProcessingParameters parameters = module.getProcessingParameters(provider.get());
    if (parameters == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return parameters;
  }

  public static Factory<ProcessingParameters> create(
      IdCaptureModule module, Provider<ProcessingParameters> provider) {
    return new IdCaptureModule_GetProcessingParametersFactory(module, provider);
  }
}
