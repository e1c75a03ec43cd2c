package com.cyvaren.kmc.kui.uicontrols;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers of the capture controls.
 */
public final class Utility {
    private Utility() {
    }

    /**
     * Returns the bitmap turned clockwise by the given degrees; a multiple of 360 returns it as is.
     */
    public static Bitmap Rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Converts an NV21 frame (Y plane, then interleaved V/U at half resolution) to an ARGB bitmap.
     */
    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int frameSize = width * height;
        int[] argb = new int[frameSize];
        for (int j = 0; j < height; j++) {
            int uvRow = frameSize + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (0xff & nv21[j * width + i]) - 16);
                int uv = uvRow + (i & ~1);
                int v = (0xff & nv21[uv]) - 128;
                int u = (0xff & nv21[uv + 1]) - 128;
                int r = clamp((1192 * y + 1634 * v) >> 10);
                int g = clamp((1192 * y - 833 * v - 400 * u) >> 10);
                int b = clamp((1192 * y + 2066 * u) >> 10);
                argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
