package com.cyvaren.mobile.sdk.ui;

import android.content.res.Configuration;
import android.view.Surface;

/**
 * Display orientation helpers.
 */
public final class DisplayOrientation {
    private DisplayOrientation() {
    }

    /**
     * True when the display is turned a quarter away from its natural orientation, that is when
     * a portrait configuration shows at 90/270 degrees or a landscape one at 0/180.
     */
    public static boolean isRotated(int rotation, int orientation) {
        boolean quarterTurn = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? !quarterTurn : quarterTurn;
    }
}
