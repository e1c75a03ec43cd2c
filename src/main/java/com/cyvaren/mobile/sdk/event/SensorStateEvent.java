package com.cyvaren.mobile.sdk.event;

/**
 * Capture has started or stopped.
 */
public class SensorStateEvent {
    public final boolean active;

    public SensorStateEvent(boolean active) {
        this.active = active;
    }
}
