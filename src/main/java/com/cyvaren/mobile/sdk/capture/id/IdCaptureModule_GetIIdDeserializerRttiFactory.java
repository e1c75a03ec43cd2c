/*
 * Supplies an IIdDeserializer by calling IdCaptureModule.getIIdDeserializerRtti with a Context
 * taken from contextProvider. Every get call asks the provider and the module again, so whether
 * the same object comes back is up to those two.
 */
package com.cyvaren.mobile.sdk.capture.id;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetIIdDeserializerRttiFactory implements Factory<IIdDeserializer> {
  private final IdCaptureModule module;

  private final Provider<Context> contextProvider;

  public IdCaptureModule_GetIIdDeserializerRttiFactory(
      IdCaptureModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public IIdDeserializer get() {
    IIdDeserializer deserializer = module.getIIdDeserializerRtti(contextProvider.get());
    // A null from the module becomes a NullPointerException here instead of reaching the injection
    // site.
    if (deserializer == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return deserializer;
  }

  public static Factory<IIdDeserializer> create(
      IdCaptureModule module, Provider<Context> contextProvider) {
    return new IdCaptureModule_GetIIdDeserializerRttiFactory(module, contextProvider);
  }
}
