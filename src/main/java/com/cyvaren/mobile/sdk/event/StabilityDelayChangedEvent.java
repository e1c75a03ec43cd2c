/*
 * Holds the new delay; the constructor does not enforce the stated range.
 */
package com.cyvaren.mobile.sdk.event;

/**
 * Changes the stability delay, 0..100.
 */
public class StabilityDelayChangedEvent {
    public final int delay;

    public StabilityDelayChangedEvent(int delay) {
        this.delay = delay;
    }
}
