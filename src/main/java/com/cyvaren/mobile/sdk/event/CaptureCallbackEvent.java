package com.cyvaren.mobile.sdk.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraCallback;

/**
 * Asks for a focus pass whose result goes to the callback.
 */
public class CaptureCallbackEvent {
    public final CameraCallback callback;

    public CaptureCallbackEvent(CameraCallback callback) {
        this.callback = callback;
    }
}
