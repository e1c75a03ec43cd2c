/*
 * Computes brightness as the mean of the first width*height bytes, each read unsigned as 0 to 255.
 */
package com.cyvaren.mobile.sdk.analysis;

import com.cyvaren.mobile.sdk.frame.FrameAnalyzer;

public class ByteMeanCalculator implements FrameAnalyzer {

    @Override
    public int computeBrightness(byte[] data, int width, int height) {

        int frameSize = width * height;
        long sum = 0;

        for (int i = 0; i < frameSize; i++) {
            sum += 0xff & ((int) data[i]);
        }

        // Integer division truncates, and a zero width or height throws ArithmeticException.
        return (int) (sum / frameSize);
    }
}
