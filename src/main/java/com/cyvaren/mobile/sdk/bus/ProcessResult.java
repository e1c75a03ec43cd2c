package com.cyvaren.mobile.sdk.bus;

import android.graphics.Bitmap;

/**
 * Outcome of processing: a success flag and the resulting bitmap.
 */
public interface ProcessResult {

    boolean isSuccessful();

    Bitmap getBitmap();
}
