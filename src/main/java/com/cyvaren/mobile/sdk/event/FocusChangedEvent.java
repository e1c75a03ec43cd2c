package com.cyvaren.mobile.sdk.event;

/**
 * The camera gained or lost focus.
 */
public class FocusChangedEvent {
    public final boolean focused;

    public FocusChangedEvent(boolean focused) {
        this.focused = focused;
    }
}
