package com.cyvaren.mobile.sdk.event;

/**
 * The capture stages are ready for the next picture.
 */
public class ReadyEvent {
}
