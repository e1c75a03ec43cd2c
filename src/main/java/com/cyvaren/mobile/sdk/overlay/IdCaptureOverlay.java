package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;

/**
 * Capture overlay of the ID capture screen.
 */
public class IdCaptureOverlay extends BaseOverlayView {
    public IdCaptureOverlay(Context context) {
        super(context);
    }
}
