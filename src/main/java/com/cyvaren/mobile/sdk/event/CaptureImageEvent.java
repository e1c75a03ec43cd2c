/*
 * Turns a captured bitmap into an Image when the event is built.
 */
package com.cyvaren.mobile.sdk.event;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

/**
 * A captured picture.
 */
public class CaptureImageEvent {
    public final Image image;

    public CaptureImageEvent(Bitmap bitmap) {
        try {
            this.image = new Image(bitmap);
        } catch (KmcException e) {
            // The checked KmcException becomes unchecked, keeping its error info and cause, so
            // callers need no try block.
            throw new KmcRuntimeException(e.getErrorInfo(), e);
        }
    }
}
