package com.cyvaren.mobile.sdk.overlay;

import android.view.View;

/**
 * Redraws an overlay view periodically.
 */
public interface OverlayCore {
    void start(View view, long delayMillis);

    void stop();
}
