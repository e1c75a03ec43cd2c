/*
 * Supplies an IIdExtractionServer by passing the RttiIdExtractor from provider to
 * IdCaptureModule.getIIdExtractionServerRtti; provider.get runs on every call, so no server is
 * held here.
 */
package com.cyvaren.mobile.sdk.capture.id;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetIIdExtractionServerRttiFactory
    implements Factory<IIdExtractionServer> {
  private final IdCaptureModule module;

  private final Provider<RttiIdExtractor> provider;

  public IdCaptureModule_GetIIdExtractionServerRttiFactory(
      IdCaptureModule module, Provider<RttiIdExtractor> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public IIdExtractionServer get() {
    IIdExtractionServer server = module.getIIdExtractionServerRtti(provider.get());
    // A null result is raised as a NullPointerException with a fixed message instead of being
    // returned to the caller.
    if (server == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return server;
  }

  public static Factory<IIdExtractionServer> create(
      IdCaptureModule module, Provider<RttiIdExtractor> provider) {
    return new IdCaptureModule_GetIIdExtractionServerRttiFactory(module, provider);
  }
}
