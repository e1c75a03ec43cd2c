package com.cyvaren.mobile.sdk.event;

/**
 * A capture session has begun.
 */
public class SessionCreateEvent {
}
