package com.cyvaren.mobile.sdk.capture;

import android.graphics.Bitmap;

/**
 * Images handed between the workflow screens, by id.
 */
public interface IImageStorage {
    Bitmap getImage(String id);

    Bitmap removeImage(String id);

    void setImage(Bitmap image, String id);
}
