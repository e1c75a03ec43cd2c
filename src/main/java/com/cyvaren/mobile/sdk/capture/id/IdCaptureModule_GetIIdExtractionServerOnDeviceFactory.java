/*
 * Supplies an IIdExtractionServer built by IdCaptureModule.getIIdExtractionServerOnDevice from the
 * OnDeviceIdExtractor2 that provider yields. It is one of several IIdExtractionServer factories in
 * this package, each passing a different extractor type to its own module method.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.di.OnDeviceIdExtractor2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdCaptureModule_GetIIdExtractionServerOnDeviceFactory
    implements Factory<IIdExtractionServer> {
  private final IdCaptureModule module;

  private final Provider<OnDeviceIdExtractor2> provider;

  public IdCaptureModule_GetIIdExtractionServerOnDeviceFactory(
      IdCaptureModule module, Provider<OnDeviceIdExtractor2> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public IIdExtractionServer get() {
    IIdExtractionServer server = module.getIIdExtractionServerOnDevice(provider.get());
    // Rejects a null module result, so get never returns null.
    if (server == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return server;
  }

  public static Factory<IIdExtractionServer> create(
      IdCaptureModule module, Provider<OnDeviceIdExtractor2> provider) {
    return new IdCaptureModule_GetIIdExtractionServerOnDeviceFactory(module, provider);
  }
}
