package com.cyvaren.mobile.sdk.event;

/**
 * Changes the pitch threshold, in degrees.
 */
public class PitchThresholdChangedEvent {
    public final int threshold;

    public PitchThresholdChangedEvent(int threshold) {
        this.threshold = threshold;
    }
}
