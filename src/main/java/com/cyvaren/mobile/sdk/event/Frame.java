package com.cyvaren.mobile.sdk.event;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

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
     * Decodes the frame into a bitmap, turned upright when rotated is true.
     */
    public Bitmap getBitmap(boolean rotated) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (rotated && rotation % 360 != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
