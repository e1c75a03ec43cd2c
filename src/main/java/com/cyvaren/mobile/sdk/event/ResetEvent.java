package com.cyvaren.mobile.sdk.event;

/**
 * Drops what the capture stages hold.
 */
public class ResetEvent {
}
