/*
 * Exposes ClassificationRunner as a ClassificationProvider and adds no behavior of its own: the
 * constructor passes the classifier and the bitmap source straight to the runner.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.bus.ImageProcessor2;
import com.cyvaren.mobile.sdk.classification.ClassificationRunner;
import com.cyvaren.mobile.sdk.classifier.IdClassifier;
import com.cyvaren.mobile.sdk.settings.ClassificationProvider;

/**
 * The classification runner under the ClassificationProvider binding.
 */
public class ClassificationProviderImpl extends ClassificationRunner implements ClassificationProvider {
    public ClassificationProviderImpl(IdClassifier classifier, ImageProcessor2 bitmapSource) {
        super(classifier, bitmapSource);
    }
}
