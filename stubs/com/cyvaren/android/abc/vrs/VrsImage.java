// Stand-in for the native recognition engine's image type (com.cyvaren.android.abc, not served).
package com.cyvaren.android.abc.vrs;

import android.graphics.Bitmap;

public class VrsImage {
    Bitmap bitmap;

    public void fromBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void dispose() {
        bitmap = null;
    }
}
