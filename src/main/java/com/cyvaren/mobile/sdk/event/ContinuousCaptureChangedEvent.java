package com.cyvaren.mobile.sdk.event;

/**
 * Switches continuous capture on or off.
 */
public class ContinuousCaptureChangedEvent {
    public final boolean continuous;

    public ContinuousCaptureChangedEvent(boolean continuous) {
        this.continuous = continuous;
    }
}
