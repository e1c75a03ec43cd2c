package com.cyvaren.mobile.sdk.event;

/**
 * The display rotation changed (a Surface.ROTATION_* value).
 */
public class RotationEvent {
    public final int rotation;

    public RotationEvent(int rotation) {
        this.rotation = rotation;
    }
}
