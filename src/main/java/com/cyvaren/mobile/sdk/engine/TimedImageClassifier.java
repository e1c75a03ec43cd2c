/*
 * Times image classification by forwarding classify to the wrapped IdClassifier inside
 * TimedRunner. The region, bitmap and keepResults count reach the delegate unchanged, and its
 * Vector of result pairs is returned directly.
 */
package com.cyvaren.mobile.sdk.engine;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.mobile.sdk.classifier.IdClassifier;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.annotation.RuntimeMarker;

import java.util.Vector;

import javax.inject.Inject;

public class TimedImageClassifier
        implements IdClassifier{

    final IdClassifier delegate;

    @Inject
    public TimedImageClassifier(@RuntimeMarker IdClassifier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Vector<ResultPair> classify(IdRegion idRegion, Bitmap snippet, int keepResults) {

        // A new runner per call keeps each measurement independent; the logged label is fixed and
        // does not include the arguments.
        return new TimedRunner<Vector<ResultPair>>().execute("ImageClassifier.classify(Bitmap, int)", new TimedRunner.TimedTask<Vector<ResultPair>>() {
            @Override
            public Vector<ResultPair> run() {
                return delegate.classify(idRegion, snippet, keepResults);
            }
        });
    }

}
