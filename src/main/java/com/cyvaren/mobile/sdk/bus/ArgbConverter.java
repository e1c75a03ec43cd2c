package com.cyvaren.mobile.sdk.bus;

/**
 * Converts ARGB pixels, row by row, into YUV bytes.
 */
public interface ArgbConverter {
    byte[] toYuv(int[] argb, int width, int height);
}
