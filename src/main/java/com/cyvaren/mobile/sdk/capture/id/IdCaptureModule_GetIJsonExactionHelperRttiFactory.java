/*
 * Supplies a FieldStore built by IdCaptureModule.getIJsonExactionHelperRtti from the
 * JsonFieldExtractor that provider yields. It mirrors the Kta FieldStore factory, differing in
 * source type and module method.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.extraction.FieldStore;
import com.cyvaren.mobile.sdk.jsonextraction.JsonFieldExtractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetIJsonExactionHelperRttiFactory
    implements Factory<FieldStore> {
  private final IdCaptureModule module;

  private final Provider<JsonFieldExtractor> provider;

  public IdCaptureModule_GetIJsonExactionHelperRttiFactory(
      IdCaptureModule module, Provider<JsonFieldExtractor> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public FieldStore get() {
    // provider.get runs first, so any failure inside the provider surfaces before the module is
    // called.
    FieldStore helper = module.getIJsonExactionHelperRtti(provider.get());
    if (helper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return helper;
  }

  public static Factory<FieldStore> create(
      IdCaptureModule module, Provider<JsonFieldExtractor> provider) {
    return new IdCaptureModule_GetIJsonExactionHelperRttiFactory(module, provider);
  }
}
