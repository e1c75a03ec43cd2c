package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;
import android.view.View;

/**
 * Layer laid over the image being processed.
 */
public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }
}
