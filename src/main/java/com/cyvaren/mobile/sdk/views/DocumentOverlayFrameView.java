package com.cyvaren.mobile.sdk.views;

import android.view.View;

/**
 * The document guidance frame part of a capture overlay.
 */
public interface DocumentOverlayFrameView {
    View getView();
}
