/*
 * Wraps one fixed Bitmap as a javax.inject Provider, so get() and getBitmap() both return the
 * instance passed to the constructor.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.graphics.Bitmap;

import javax.inject.Provider;

class BitmapProvider implements Provider<Bitmap> {

    private final Bitmap bitmap;

    BitmapProvider(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * @return The frame grabbed on page detection.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public Bitmap get() {
        return getBitmap();
    }
}
