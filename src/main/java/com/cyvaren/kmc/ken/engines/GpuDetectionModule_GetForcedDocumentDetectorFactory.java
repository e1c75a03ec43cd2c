/*
 * Dagger factory that supplies the forced IDocumentDetector. Each get() pulls a
 * ForcedGpuDocumentDetector from its provider, passes it through
 * GpuDetectionModule.provideForcedDetector and returns the result.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpuDetectionModule_GetForcedDocumentDetectorFactory
    implements Factory<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> {
  private final GpuDetectionModule module;

  private final Provider<ForcedGpuDocumentDetector> forcedDetectorProvider;

  public GpuDetectionModule_GetForcedDocumentDetectorFactory(
      GpuDetectionModule module, Provider<ForcedGpuDocumentDetector> forcedDetectorProvider) {
    assert module != null;
    this.module = module;
    assert forcedDetectorProvider != null;
    this.forcedDetectorProvider = forcedDetectorProvider;
  }

  @Override
  public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> get() {
    IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> provided =
        module.provideForcedDetector(forcedDetectorProvider.get());
    // The provider method is not marked @Nullable, so a null return becomes an immediate
    // NullPointerException instead of being injected. The module returns its argument unchanged,
    // so this fires only when the provider itself yields null.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>>
      create(
          GpuDetectionModule module, Provider<ForcedGpuDocumentDetector> forcedDetectorProvider) {
    return new GpuDetectionModule_GetForcedDocumentDetectorFactory(module, forcedDetectorProvider);
  }
}
