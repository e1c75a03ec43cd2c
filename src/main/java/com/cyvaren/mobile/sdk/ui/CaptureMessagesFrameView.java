package com.cyvaren.mobile.sdk.ui;

import android.view.View;

import com.cyvaren.mobile.sdk.view.TextOverlay;

/**
 * View that shows one capture message.
 */
public interface CaptureMessagesFrameView {
    void setMessage(TextOverlay message);

    void clear();

    View getView();
}
