package com.cyvaren.mobile.sdk.event;

/**
 * The camera's focusing is active or has stopped.
 */
public class FocusStateEvent {
    public final boolean focusActive;

    public FocusStateEvent(boolean focusActive) {
        this.focusActive = focusActive;
    }
}
