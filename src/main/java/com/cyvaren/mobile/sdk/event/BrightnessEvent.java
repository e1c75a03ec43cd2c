package com.cyvaren.mobile.sdk.event;

/**
 * Steadiness of the device: whether it is steady, and the stability value 0..100.
 */
public class BrightnessEvent {
    public final boolean stable;
    public final int brightness;

    public BrightnessEvent(boolean stable, int brightness) {
        this.stable = stable;
        this.brightness = brightness;
    }
}
