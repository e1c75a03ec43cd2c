/*
 * Converts a Bitmap to YUV bytes by copying its pixels into one ARGB int array and passing that
 * array, with the width and height, to the injected ArgbConverter.
 */
package com.cyvaren.mobile.sdk.capture2;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk.bus.ArgbConverter;
import com.cyvaren.mobile.sdk.bus.BitmapConverter;

public class BitmapYuvConverter implements BitmapConverter {
    private final ArgbConverter converter;

    public BitmapYuvConverter(final ArgbConverter converter) {
        this.converter = converter;
    }

    @Override public byte[] toYuvBytes(final Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // you can optimize pixels allocation to avoid each frame object allocation
        int[] argb = new int[width * height];

        // The stride equals the width, so rows are packed end to end and pixel (x, y) lands at
        // index y*width + x.
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);

        return converter.toYuv(argb, width, height);
    }
}
