/*
 * Dagger factory for the ExceptionResponseDeserializer bound through IdCaptureModule's Kta
 * variant. get() takes a KtaExceptionDeserializerSource from its provider and passes it to
 * getIExceptionResponseDeserializerKta. The OnDevice and Rtti factories follow the same shape and
 * differ only in the source type and module method.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetIExceptionResponseDeserializerKtaFactory
    implements Factory<ExceptionResponseDeserializer> {
  private final IdCaptureModule module;
  private final Provider<IdCaptureModule.KtaExceptionDeserializerSource> providerProvider;

  public IdCaptureModule_GetIExceptionResponseDeserializerKtaFactory(
      IdCaptureModule module,
      Provider<IdCaptureModule.KtaExceptionDeserializerSource> providerProvider) {
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public ExceptionResponseDeserializer get() {
    // The source is a nested IdCaptureModule type, so the module and that source's binding decide
    // which deserializer is produced, not this class. A null result throws NullPointerException.
    ExceptionResponseDeserializer result =
        module.getIExceptionResponseDeserializerKta(providerProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ExceptionResponseDeserializer> create(
      IdCaptureModule module,
      Provider<IdCaptureModule.KtaExceptionDeserializerSource> providerProvider) {
    return new IdCaptureModule_GetIExceptionResponseDeserializerKtaFactory(
        module,
        providerProvider);
  }
}
