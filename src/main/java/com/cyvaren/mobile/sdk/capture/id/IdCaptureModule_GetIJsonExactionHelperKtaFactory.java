/*
 * Supplies a FieldStore by handing the KtaJsonSource from provider to
 * IdCaptureModule.getIJsonExactionHelperKta. The local and the module method speak of a helper,
 * but callers see only the FieldStore interface.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.extraction.FieldStore;
import com.cyvaren.mobile.sdk.kta.KtaJsonSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetIJsonExactionHelperKtaFactory
    implements Factory<FieldStore> {
  private final IdCaptureModule module;

  private final Provider<KtaJsonSource> provider;

  public IdCaptureModule_GetIJsonExactionHelperKtaFactory(
      IdCaptureModule module, Provider<KtaJsonSource> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public FieldStore get() {
    FieldStore helper = module.getIJsonExactionHelperKta(provider.get());
    // Null from the module stops here as a NullPointerException, so no FieldStore consumer has to
    // check for it.
    if (helper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return helper;
  }

  public static Factory<FieldStore> create(
      IdCaptureModule module, Provider<KtaJsonSource> provider) {
    return new IdCaptureModule_GetIJsonExactionHelperKtaFactory(module, provider);
  }
}
