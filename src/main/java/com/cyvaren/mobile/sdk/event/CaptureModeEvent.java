package com.cyvaren.mobile.sdk.event;

/**
 * Capture mode: automatic capture on or off, and whether a capture takes the preview frame at
 * once instead of asking the camera for a picture.
 */
public class CaptureModeEvent {
    public final boolean autoCapture;
    public final boolean immediate;

    public CaptureModeEvent(boolean autoCapture, boolean immediate) {
        this.autoCapture = autoCapture;
        this.immediate = immediate;
    }
}
