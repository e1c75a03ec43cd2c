/*
 * Supplies IDocumentDetector from a DocumentDetector via DetectorBindingModule.provideDetector,
 * the same interface ProvideDebugDetectorFactory fills from DocumentDetectorDebug.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideDetectorFactory implements Factory<IDocumentDetector> {
  private final DetectorBindingModule module;
  private final Provider<DocumentDetector> provider;

  public ProvideDetectorFactory(DetectorBindingModule module, Provider<DocumentDetector> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<IDocumentDetector> create(DetectorBindingModule module, Provider<DocumentDetector> provider) {
    return new ProvideDetectorFactory(module, provider);
  }

  /**
   * All the work happens here: a DocumentDetector is fetched from the provider on each call, and a
   * null from the module method throws NullPointerException.
   */
  @Override public IDocumentDetector get() {
    IDocumentDetector result = module.provideDetector(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
