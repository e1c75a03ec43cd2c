package com.cyvaren.kmc.ken.engines.gpu;

/**
 * Detection vector of the GPU pass: the document corners as x,y pairs in frame pixels, in the order
 * bottom-left, top-left, top-right, bottom-right (the outline's drawing order).
 */
public class CaptureGuidance {
    private final float[] corners;

    public CaptureGuidance(float[] corners) {
        this.corners = corners;
    }

    public float[] getCorners() {
        return corners;
    }
}
