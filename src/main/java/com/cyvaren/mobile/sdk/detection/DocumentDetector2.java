/*
 * Finds a TrackedDocument either in a Bitmap or in raw image bytes given with their width, height
 * and rotation.
 */
package com.cyvaren.mobile.sdk.detection;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;

public interface DocumentDetector2 {
    String DOCUMENT_TYPE = "DOCUMENT";
    String FORCED_DOCUMENT = "FORCED_DOCUMENT";

    TrackedDocument detectFromBitmap(Bitmap bitmap);
    TrackedDocument detectFromBytes(byte[] data, int width, int height, int imageRotation);
}
