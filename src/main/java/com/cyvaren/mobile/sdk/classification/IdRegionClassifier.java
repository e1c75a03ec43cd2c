/*
 * Runs one classification for an ID region. It asks the classifier source for an ImageClassifier
 * loaded for that region, classifies the bitmap, reads the results and then disposes the
 * classifier.
 */
package com.cyvaren.mobile.sdk.classification;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.mobile.sdk.classifier.ClassifierSource;
import com.cyvaren.mobile.sdk.classifier.IdClassifier;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.util.Vector;

public class IdRegionClassifier implements IdClassifier {
    private final ClassifierSource classifierProvider;

    public IdRegionClassifier(ClassifierSource classifierProvider) {
        this.classifierProvider = classifierProvider;
    }

    @Override
    public Vector<ResultPair> classify(IdRegion region, Bitmap image, int type) {
        ImageClassifier classifier = classifierProvider.provide(region);
        classifier.classify(image, type);
        // Results must be taken before dispose releases the classifier; the next call loads one
        // again from the source.
        Vector<ResultPair> classificationResults = classifier.getClassificationResults();
        classifier.dispose();

        return classificationResults;
    }
}
