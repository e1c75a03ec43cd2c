/*
 * Stand-in for the native document tracker of the on-device vision engine (a native library that
 * can't be had). Each grabbed frame is searched with the EdgeDetector stand-in for the kind of
 * edge set by setEdgeType; the last frame's document, or null, is the tracked document.
 */
package com.cyvaren.android.abc.machine_vision;

import android.graphics.Bitmap;

public class DocumentTracker {
    private int polarity;
    private TrackedDocument trackedDocument;

    /** "LIGHT_ON_DARK" (document brighter than the ground), "DARK_ON_LIGHT", anything else: either. */
    public void setEdgeType(String edgeType) {
        polarity = "LIGHT_ON_DARK".equals(edgeType) ? 1 : "DARK_ON_LIGHT".equals(edgeType) ? -1 : 0;
    }

    /** NV21 frame: the first width*height bytes are the brightness plane. */
    public void grabVideoFrame(byte[] frame, int width, int height, int rotation) {
        track(EdgeDetector.findDocument(frame, 0, width, height, polarity), width, height);
    }

    public void grabBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        track(EdgeDetector.findDocument(pixels, width, height, polarity), width, height);
    }

    private void track(int[] corners, int width, int height) {
        trackedDocument = corners == null ? null : new TrackedDocument(corners, width, height);
    }

    public TrackedDocument getTrackedDocument() {
        return trackedDocument;
    }
}
