/*
 * Decodes a Base64 string into an Android Bitmap, first turning the text into bytes and then
 * reading those bytes as an image.
 */
package com.cyvaren.mobile.sdk.capture2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.Serializable;

public class Base64BitmapDecoder implements BitmapDecoder, Serializable {
    @Override public Bitmap decode(String base64) {
        byte[] data = Base64.decode(base64, 0);

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        // BitmapFactory returns null when the bytes are not a readable image, so callers get an
        // exception instead of a null Bitmap.
        if (bitmap == null) {
            throw new IllegalArgumentException("Unable to decode image");
        }

        return bitmap;
    }
}
