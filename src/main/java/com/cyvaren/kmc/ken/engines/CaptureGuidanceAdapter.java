/*
 * Derives centre, size and top-edge tilt from the eight-float corner vector of a CaptureGuidance,
 * read again on every call, assuming the x,y layout IsgDocumentDetector builds: bottom-left,
 * top-left, top-right, bottom-right.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.CaptureGuidance;

/**
 * Reads position, size and tilt off the corner vector of a detection.
 */
public class CaptureGuidanceAdapter implements INativeGuidance {
    private final CaptureGuidance guidance;

    public CaptureGuidanceAdapter(CaptureGuidance guidance) {
        this.guidance = guidance;
    }

    @Override
    public float getCenterX() {
        float[] c = guidance.getCorners();
        return (c[0] + c[2] + c[4] + c[6]) / 4;
    }

    @Override
    public float getCenterY() {
        float[] c = guidance.getCorners();
        return (c[1] + c[3] + c[5] + c[7]) / 4;
    }

    @Override
    public float getWidth() {
        float[] c = guidance.getCorners();
        // Mean of the top and bottom edge spans in x; height does the same with the side edges in
        // y.
        return (Math.abs(c[4] - c[2]) + Math.abs(c[6] - c[0])) / 2;
    }

    @Override
    public float getHeight() {
        float[] c = guidance.getCorners();
        return (Math.abs(c[1] - c[3]) + Math.abs(c[7] - c[5])) / 2;
    }

    @Override
    public float getAngle() {
        float[] c = guidance.getCorners();
        // Measured along the top edge from top-left to top-right: (0,0) to (100,10) gives about
        // 5.7 degrees.
        return (float) Math.toDegrees(Math.atan2(c[5] - c[3], c[4] - c[2]));
    }
}
