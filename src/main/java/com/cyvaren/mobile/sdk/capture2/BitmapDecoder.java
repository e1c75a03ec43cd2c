/*
 * Contract for turning a string of encoded image data into a Bitmap.
 */
package com.cyvaren.mobile.sdk.capture2;

import android.graphics.Bitmap;

public interface BitmapDecoder {
    Bitmap decode(String data);
}
