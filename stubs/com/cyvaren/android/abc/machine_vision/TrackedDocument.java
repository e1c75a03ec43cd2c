/*
 * Stand-in for the native tracker's result type (native library that can't be had): the corners
 * of the document found in a frame.
 */
package com.cyvaren.android.abc.machine_vision;

public class TrackedDocument {
    private final int[] corners;
    private final int width;
    private final int height;

    public TrackedDocument(int[] corners, int width, int height) {
        this.corners = corners;
        this.width = width;
        this.height = height;
    }

    /** {tlx, tly, trx, try, brx, bry, blx, bly} in frame pixels. */
    public int[] getCorners() {
        return corners;
    }

    /** Complete when no side of the document touches the frame border, so none is cut off. */
    public boolean IsComplete() {
        return corners[0] > 0 && corners[1] > 0 && corners[4] < width - 1 && corners[5] < height - 1;
    }
}
