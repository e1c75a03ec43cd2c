package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk.bus.ArgbConverter;

/**
 * Converts packed ARGB pixels to NV21: a full Y plane, then interleaved V,U byte pairs.
 */
public class YuvConverter implements ArgbConverter {
    @Override public byte[] toYuv(final int[] argb, int width, int height) {
        final int pixelLength = width * height;
        // Y takes width*height bytes and VU half as many; a 4x2 image gives 8 + 4 = 12 bytes.
        byte[] yuv = new byte[pixelLength * 3 / 2];

        int yIndex = 0;
        int uvIndex = pixelLength;
        int argbIndex = 0;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int a = (argb[argbIndex] & 0xff000000) >> 24; // a is not used obviously
                int r = (argb[argbIndex] & 0xff0000) >> 16;
                int g = (argb[argbIndex] & 0xff00) >> 8;
                int b = (argb[argbIndex] & 0xff) >> 0;

                // well known RGB to YUV algorithm
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                //    pixel AND every other scanline.
                yuv[yIndex++] = (byte) ((y < 0) ? 0 : ((y > 255) ? 255 : y));
                if (j % 2 == 0 && argbIndex % 2 == 0) {
                    // V is written before U, which is the NV21 order; the clamps keep each value
                    // within one unsigned byte.
                    yuv[uvIndex++] = (byte) ((v < 0) ? 0 : ((v > 255) ? 255 : v));
                    yuv[uvIndex++] = (byte) ((u < 0) ? 0 : ((u > 255) ? 255 : u));
                }

                argbIndex++;
            }
        }
        return yuv;
    }
}
