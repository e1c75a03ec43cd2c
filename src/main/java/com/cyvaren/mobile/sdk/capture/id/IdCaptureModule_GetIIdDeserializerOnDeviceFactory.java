/*
 * Dagger factory that supplies an IIdDeserializer through
 * IdCaptureModule.getIIdDeserializerOnDevice. It is built like the Kta factory but calls the
 * OnDevice module method with the same Context input.
 */
package com.cyvaren.mobile.sdk.capture.id;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetIIdDeserializerOnDeviceFactory
    implements Factory<IIdDeserializer> {
  private final IdCaptureModule module;
  private final Provider<Context> contextProvider;

  public IdCaptureModule_GetIIdDeserializerOnDeviceFactory(
      IdCaptureModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public IIdDeserializer get() {
    // Each get() reads the Context provider and calls the module anew. A null result throws
    // NullPointerException rather than being returned.
    IIdDeserializer result = module.getIIdDeserializerOnDevice(contextProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IIdDeserializer> create(
      IdCaptureModule module,
      Provider<Context> contextProvider) {
    return new IdCaptureModule_GetIIdDeserializerOnDeviceFactory(module, contextProvider);
  }
}
