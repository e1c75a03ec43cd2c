package com.cyvaren.mobile.sdk.ui;

/**
 * Choice made on the review panel.
 */
public interface ReviewActionListener {
    void onAccept();

    void onReject();
}
