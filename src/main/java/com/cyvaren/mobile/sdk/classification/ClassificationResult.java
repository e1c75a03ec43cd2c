/*
 * Wraps a classifier result list and reports class id, confidence and direction from its first
 * entry only, which it treats as the top result.
 */
package com.cyvaren.mobile.sdk.classification;

import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.mobile.sdk.classifier.ClassificationOutcome;

import java.util.Vector;

class ClassificationResult implements ClassificationOutcome {
    final Vector results;
    final ResultPair topResult;

    final ClassificationRunner owner;

    ClassificationResult(ClassificationRunner owner, Vector results) {
        this.owner = owner;
        this.results = results;
        // Element 0 is read eagerly, so an empty list fails here; ClassificationRunner rejects
        // empty or null lists before building this object.
        this.topResult = (ResultPair) results.get(0);
    }

    @Override
    public String getClassId() {
        return topResult.classID;
    }

    @Override
    public float getConfidence() {
        return topResult.confidence;
    }

    @Override
    public int getDirection() {
        return topResult.orientation;
    }
}
