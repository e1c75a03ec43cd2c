package com.cyvaren.mobile.sdk.ui;

import android.view.View;

/**
 * The control panel shown beside a workflow screen.
 */
public interface Analytics {
    View getView();

    void setExitButtonEnabled(boolean enabled);

    void setListener(ControlListener listener);
}
