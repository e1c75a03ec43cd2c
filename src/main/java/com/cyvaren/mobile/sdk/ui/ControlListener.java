package com.cyvaren.mobile.sdk.ui;

/**
 * Actions of the control panel.
 */
public interface ControlListener {
    void onGalleryButtonClick();

    void onForceCaptureButtonClick();

    void onTorchChange(boolean state);

    void onExitButtonClick();
}
