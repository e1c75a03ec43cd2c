package com.cyvaren.kmc.ken.engines.service;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers of the image engine.
 */
public class ImageService {

    /**
     * A new bitmap turned clockwise by the sum of the chosen angles (90, 180 and 270 degrees); with
     * none chosen the bitmap itself is returned.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, boolean rotate90, boolean rotate180, boolean rotate270) {
        int degrees = (rotate90 ? 90 : 0) + (rotate180 ? 180 : 0) + (rotate270 ? 270 : 0);
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
