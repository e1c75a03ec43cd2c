package com.cyvaren.mobile.sdk.event;

/**
 * A focus pass has started.
 */
public class FocusStartedEvent {
}
