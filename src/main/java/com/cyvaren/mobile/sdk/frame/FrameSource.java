package com.cyvaren.mobile.sdk.frame;

/**
 * Measures the brightness (0..255) of an NV21 preview frame.
 */
public interface FrameSource {
    int computeBrightness(byte[] data, int width, int height);
}
