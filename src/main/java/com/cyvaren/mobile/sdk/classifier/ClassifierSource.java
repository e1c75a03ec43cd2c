package com.cyvaren.mobile.sdk.classifier;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

/**
 * A classifier loaded with the configuration and model of a region.
 */
public interface ClassifierSource {
    ImageClassifier provide(IdRegion region);
}
