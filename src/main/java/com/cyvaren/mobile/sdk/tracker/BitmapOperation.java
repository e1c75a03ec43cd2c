/*
 * Wraps one Android bitmap as a frame operation; applying it hands that stored bitmap to the
 * native document tracker through grabBitmap.
 */
package com.cyvaren.mobile.sdk.tracker;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.machine_vision.DocumentTracker;

class BitmapOperation extends FrameOperation {
    private final Bitmap frame;

    BitmapOperation(Bitmap frame) {
        this.frame = frame;
    }

    @Override
    void applyTo(DocumentTracker tracker) {
        tracker.grabBitmap(frame);
    }
}
