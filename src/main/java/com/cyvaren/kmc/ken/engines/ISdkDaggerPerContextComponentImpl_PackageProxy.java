/*
 * Exposes three public, mutable Provider fields, one each for IsgDocumentDetector,
 * ForcedGpuDocumentDetector and ForcedIsgDocumentDetector.
 */
package com.cyvaren.kmc.ken.engines;

import javax.inject.Provider;

public final class ISdkDaggerPerContextComponentImpl_PackageProxy {
  public Provider<IsgDocumentDetector> isgDocumentDetectorProvider;

  public Provider<ForcedGpuDocumentDetector> forcedGpuDocumentDetectorProvider;

  public Provider<ForcedIsgDocumentDetector> forcedIsgDocumentDetectorProvider;
}
