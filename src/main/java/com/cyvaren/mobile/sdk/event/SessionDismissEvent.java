package com.cyvaren.mobile.sdk.event;

/**
 * The capture session has ended.
 */
public class SessionDismissEvent {
}
