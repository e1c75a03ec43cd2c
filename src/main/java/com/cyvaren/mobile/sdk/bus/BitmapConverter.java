package com.cyvaren.mobile.sdk.bus;

import android.graphics.Bitmap;

/**
 * Converts a bitmap into YUV bytes.
 */
public interface BitmapConverter {
    byte[] toYuvBytes(Bitmap bitmap);
}
