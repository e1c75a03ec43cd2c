package com.cyvaren.mobile.sdk.event;

/**
 * Asks for a picture to be taken.
 */
public class CaptureRequestEvent {
}
