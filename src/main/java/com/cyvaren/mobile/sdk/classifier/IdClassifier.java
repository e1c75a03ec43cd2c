package com.cyvaren.mobile.sdk.classifier;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.util.Vector;

/**
 * Classifies a bitmap against the classes of a region, best match first.
 */
public interface IdClassifier {
    Vector<ResultPair> classify(IdRegion region, Bitmap image, int keepResults);
}
