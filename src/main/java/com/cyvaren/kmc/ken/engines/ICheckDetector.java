package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;

/**
 * Finds a cheque in a frame.
 */
public interface ICheckDetector extends IDocumentDetector<CheckDetectionSettings, DocumentDetectionResult> {
}
