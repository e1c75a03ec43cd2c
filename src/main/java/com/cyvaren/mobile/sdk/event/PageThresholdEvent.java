package com.cyvaren.mobile.sdk.event;

/**
 * Changes the page detection threshold, in percent.
 */
public class PageThresholdEvent {
    public final int threshold;

    public PageThresholdEvent(int threshold) {
        this.threshold = threshold;
    }
}
