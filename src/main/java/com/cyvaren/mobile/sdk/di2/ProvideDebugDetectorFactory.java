/*
 * Supplies IDocumentDetector from a DocumentDetectorDebug through
 * DetectorModule.provideDebugDetector, which returns its argument unchanged.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.kmc.ken.engines.DocumentDetectorDebug;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideDebugDetectorFactory implements Factory<IDocumentDetector> {
  private final DetectorModule module;
  private final Provider<DocumentDetectorDebug> provider;

  public ProvideDebugDetectorFactory(DetectorModule module, Provider<DocumentDetectorDebug> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<IDocumentDetector> create(DetectorModule module, Provider<DocumentDetectorDebug> provider) {
    return new ProvideDebugDetectorFactory(module, provider);
  }

  /**
   * Provider lookup, module call and null check sit directly in get(); there is no separate create
   * method, so get() is the only way to obtain the detector from this factory.
   */
  @Override public IDocumentDetector get() {
    IDocumentDetector result = module.provideDebugDetector(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
