/*
 * Converts each pixel to RGB clamped to 0 to 255 with fixed coefficients, then weights it to luma.
 * The result is the mean over all pixels.
 */
package com.cyvaren.mobile.sdk.analysis;

import com.cyvaren.mobile.sdk.frame.FrameAnalyzer;

// Averages a weighted RGB sum over a YUV frame whose interleaved chroma plane follows the Y plane.
public class YuvBrightnessCalculator implements FrameAnalyzer {

    @Override
    public int computeBrightness(byte[] data, int width, int height) {
        final int frameSize = width * height;

        double brightness = 0;
        for (int j = 0, yp = 0; j < height; j++) {
            // Each chroma row serves two image rows. For example, with width 4, row j=3 starts at
            // frameSize+4.
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & ((int) data[yp]));

                // Get the corresponding U and V values
                int uvIdx = uvp + (i & ~1);
                // Pixels 2k and 2k+1 share one pair, V first then U, because i & ~1 clears the low
                // bit.
                v = (0xff & data[uvIdx + 0]);
                u = (0xff & data[uvIdx + 1]);
                // Raising luma below 16 to 16 keeps the 1.164 term from going negative.
                y = y < 16 ? 16 : y;

                float red = 1.596f * (v - 128) + 1.164f * (y - 16);
                float green = -0.813f * (v - 128) + 1.164f * (y - 16) - 0.391f * (u - 128);
                float blue = 2.018f * (u - 128) + 1.164f * (y - 16);

                red = red < 0 ? 0 : red > 255 ? 255 : red;
                green = green < 0 ? 0 : green > 255 ? 255 : green;
                blue = blue < 0 ? 0 : blue > 255 ? 255 : blue;

                brightness += red * 0.299 + (0.114 * blue + 0.587 * green);
            }
        }

        // The weights sum to 1, so the result stays within 0 to 255.
        return (int) (brightness / (frameSize));
    }
}
