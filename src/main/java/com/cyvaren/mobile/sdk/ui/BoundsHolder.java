package com.cyvaren.mobile.sdk.ui;

import android.graphics.Rect;

/**
 * Holds the bounds of the image shown on the overlay.
 */
public interface BoundsHolder {
    Rect getBounds();

    void setBounds(Rect bounds);
}
