package com.cyvaren.mobile.sdk.event;

/**
 * Changes the roll threshold, in degrees.
 */
public class RollThresholdChangedEvent {
    public final int threshold;

    public RollThresholdChangedEvent(int threshold) {
        this.threshold = threshold;
    }
}
