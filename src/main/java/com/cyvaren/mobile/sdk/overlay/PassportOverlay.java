package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;

/**
 * Capture overlay of the passport capture screen.
 */
public class PassportOverlay extends BaseOverlayView {
    public PassportOverlay(Context context) {
        super(context);
    }
}
