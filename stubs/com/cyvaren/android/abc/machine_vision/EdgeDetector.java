/*
 * Stand-in for the native edge detector of the on-device vision engine (a native library that
 * can't be had). It finds the document as the bounding box of the pixels whose brightness
 * differs from the background, taken as the mean brightness of the frame's outer ring.
 */
package com.cyvaren.android.abc.machine_vision;

public final class EdgeDetector {
    /** Minimum brightness difference from the background for a pixel to belong to the document. */
    private static final int CONTRAST = 48;

    private EdgeDetector() {
    }

    /** Corners of the document in ARGB pixels as {tlx, tly, trx, try, brx, bry, blx, bly}, or null. */
    public static int[] findDocument(int[] argb, int width, int height) {
        return findDocument(argb, width, height, 0);
    }

    /**
     * As above; polarity 1 finds only a document brighter than the background, -1 only a darker
     * one, 0 either.
     */
    public static int[] findDocument(int[] argb, int width, int height, int polarity) {
        int[] luma = new int[width * height];
        for (int i = 0; i < luma.length; i++) {
            int c = argb[i];
            luma[i] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
        }
        return findInLuma(luma, width, height, polarity);
    }

    /** Same for an NV21/YUV frame: its first width*height bytes are the brightness plane. */
    public static int[] findDocument(byte[] yuv, int offset, int width, int height) {
        return findDocument(yuv, offset, width, height, 0);
    }

    public static int[] findDocument(byte[] yuv, int offset, int width, int height, int polarity) {
        int[] luma = new int[width * height];
        for (int i = 0; i < luma.length; i++) {
            luma[i] = yuv[offset + i] & 0xff;
        }
        return findInLuma(luma, width, height, polarity);
    }

    private static int[] findInLuma(int[] luma, int width, int height, int polarity) {
        if (width < 3 || height < 3) {
            return null;
        }
        long sum = 0;
        int count = 0;
        for (int x = 0; x < width; x++) {
            sum += luma[x] + luma[(height - 1) * width + x];
            count += 2;
        }
        for (int y = 1; y < height - 1; y++) {
            sum += luma[y * width] + luma[y * width + width - 1];
            count += 2;
        }
        int background = (int) (sum / count);
        int[] rows = new int[height];
        int[] cols = new int[width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int difference = luma[y * width + x] - background;
                if ((polarity == 0 ? Math.abs(difference) : polarity * difference) > CONTRAST) {
                    rows[y]++;
                    cols[x]++;
                }
            }
        }
        // A row or column counts when enough of it differs, so isolated noise is ignored.
        int left = first(cols, Math.max(2, height / 50)), right = last(cols, Math.max(2, height / 50));
        int top = first(rows, Math.max(2, width / 50)), bottom = last(rows, Math.max(2, width / 50));
        if (left < 0 || top < 0 || (right - left + 1) * (bottom - top + 1) < width * height / 100) {
            return null;
        }
        return new int[] {left, top, right, top, right, bottom, left, bottom};
    }

    private static int first(int[] counts, int min) {
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] >= min) {
                return i;
            }
        }
        return -1;
    }

    private static int last(int[] counts, int min) {
        for (int i = counts.length - 1; i >= 0; i--) {
            if (counts[i] >= min) {
                return i;
            }
        }
        return -1;
    }
}
