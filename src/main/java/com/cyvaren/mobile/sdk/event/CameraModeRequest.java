package com.cyvaren.mobile.sdk.event;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;

/**
 * Asks the camera for a focus mode.
 */
public class CameraModeRequest {
    public final FocusMode mode;

    public CameraModeRequest(FocusMode mode) {
        this.mode = mode;
    }
}
