/*
 * Binds ForcedGpuDocumentDetector as the IDocumentDetector implementation by returning the
 * injected instance unchanged under the interface type.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public class GpuDetectionModule {

    IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> provideForcedDetector(ForcedGpuDocumentDetector detector) {
        return detector;
    }
}
