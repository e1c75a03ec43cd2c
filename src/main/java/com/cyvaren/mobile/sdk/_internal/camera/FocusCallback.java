package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Result of an autofocus run started by CameraParameters2.setFocusCallback.
 */
public interface FocusCallback {
    void onFocus(boolean focused);
}
