package com.cyvaren.mobile.sdk.event;

import android.graphics.Bitmap;

import com.cyvaren.kmc.kui.uicontrols.Utility;

/**
 * A camera preview frame in NV21, with the rotation (degrees) that turns it upright.
 */
public class Frame {

    /**
     * Flags set on a frame by the camera: valid for capture, or skipped.
     */
    public static class State {
        public boolean valid;
        public boolean skipped;
    }

    public final byte[] data;
    public final int width;
    public final int height;
    public final int rotation;
    public State state;

    public Frame(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /**
     * Decodes the frame into a new bitmap, turned upright when rotated is true.
     */
    public Bitmap getBitmap(boolean rotated) {
        Bitmap bitmap = Utility.nv21ToBitmap(data, width, height);
        return rotated ? Utility.Rotate(bitmap, rotation) : bitmap;
    }
}
