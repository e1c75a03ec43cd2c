package com.cyvaren.mobile.sdk.classifier;

/**
 * The best class found for an image, its confidence and the image's orientation.
 */
public interface ClassificationOutcome {
    String getClassId();

    float getConfidence();

    int getDirection();
}
