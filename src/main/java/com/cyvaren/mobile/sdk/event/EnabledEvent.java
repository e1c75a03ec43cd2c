package com.cyvaren.mobile.sdk.event;

/**
 * Switches orientation sensing on or off.
 */
public class EnabledEvent {
    public final boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
