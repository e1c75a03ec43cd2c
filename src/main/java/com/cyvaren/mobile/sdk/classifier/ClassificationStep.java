package com.cyvaren.mobile.sdk.classifier;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

/**
 * Finds the class of an ID image.
 */
public interface ClassificationStep {
    ClassificationOutcome classifyImage(IdRegion region, Image image);
}
