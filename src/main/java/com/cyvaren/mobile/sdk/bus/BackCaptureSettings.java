package com.cyvaren.mobile.sdk.bus;

/**
 * Hands out new ids for stored images.
 */
public interface BackCaptureSettings {
    String generate();
}
