package com.cyvaren.mobile.sdk.bus;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

/**
 * Decodes an image into a bitmap of about the requested size.
 */
public interface BitmapDecoderApi {
    Bitmap decodeBitmap(Image image, int reqWidth, int reqHeight) throws KmcException;
}
