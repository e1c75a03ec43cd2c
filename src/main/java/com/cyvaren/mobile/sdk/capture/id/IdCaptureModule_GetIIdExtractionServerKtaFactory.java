/*
 * Supplies an IIdExtractionServer by handing the KtaIdExtractor from provider to
 * IdCaptureModule.getIIdExtractionServerKta on each get call.
 */
package com.cyvaren.mobile.sdk.capture.id;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetIIdExtractionServerKtaFactory
    implements Factory<IIdExtractionServer> {
  private final IdCaptureModule module;

  private final Provider<KtaIdExtractor> provider;

  public IdCaptureModule_GetIIdExtractionServerKtaFactory(
      IdCaptureModule module, Provider<KtaIdExtractor> provider) {
    // These asserts run only when Java assertions are enabled; with them off, a null module or
    // provider is stored and fails only on the first get.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public IIdExtractionServer get() {
    IIdExtractionServer server = module.getIIdExtractionServerKta(provider.get());
    if (server == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return server;
  }

  public static Factory<IIdExtractionServer> create(
      IdCaptureModule module, Provider<KtaIdExtractor> provider) {
    return new IdCaptureModule_GetIIdExtractionServerKtaFactory(module, provider);
  }
}
