package com.cyvaren.mobile.sdk.event;

/**
 * A capture request: explicit (asked for by the user) or forced; with autoFocus the camera
 * focuses before the picture is taken.
 */
public class AutoCaptureRequest {
    public final boolean autoFocus;
    public final boolean explicit;

    public AutoCaptureRequest(boolean autoFocus, boolean explicit) {
        this.autoFocus = autoFocus;
        this.explicit = explicit;
    }
}
