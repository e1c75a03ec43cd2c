package com.cyvaren.mobile.sdk.ui;

import android.view.View;

/**
 * The review panel: reports accept or reject to its listener.
 */
public interface DeviceCapabilities {
    void setListener(ReviewActionListener listener);

    View getView();
}
