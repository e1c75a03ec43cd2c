/*
 * Presents a DetectionResult as if the frame were rotated by a right angle, reporting bounds and
 * frame size in the rotated space. Bounds, size and guidance are computed on first request and
 * cached in fields, so the wrapped result is read lazily.
 */
package com.cyvaren.mobile.sdk.detection2;

import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;

class RotatedDetectionResult extends DetectionFrame {

    private final DetectionResult detectionResult;
    private final int rotation;
    private final int width;
    private final int height;
    private Point size;
    private BoundingTetragon bounds;
    private DetectorCapabilities guidance;

    /**
     * @param rotation rotation to apply on detection result, in degrees.
     *                 Must be a multiple of 90.
     */
    public RotatedDetectionResult(final DetectionResult result, final int width, final int height, final int rotation) {
        // Any multiple of 90 passes, including negative values and 360. toRotation accepts only
        // 90, 180 and 270, so any other non-zero value fails later, when getBounds runs.
        if (rotation % 90 != 0) {
            throw new IllegalArgumentException();
        }
        this.detectionResult = result;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
    }

    private static Point orientSize(final int width, final int height, final int rotation) {
        // The flag is true when no swap is needed. For example, a 1920x1080 frame at 90 degrees
        // reports width 1080 and height 1920, while at 180 degrees it stays 1920x1080.
        boolean swap = (rotation % 180) == 0;
        return (!swap)
            ? new Point(height, width)
            : new Point(width, height);
    }

    private BoundingTetragon rotatedBounds() {
        BoundingTetragon b = detectionResult.getBounds();
        if (rotation != 0) {
            // The bounds are cloned before rotating so that rotate acts on the copy rather than on
            // the result's own bounds object; rotate is given the unrotated frame size.
            b = b.clone();
            b.rotate(width, height, toRotation(rotation));
        }
        return b;
    }

    private Point rotatedSize() {
        return orientSize(width, height, rotation);
    }

    private static BoundingTetragon.Rotation toRotation(int rotation) {
        BoundingTetragon.Rotation converted;
        switch (rotation) {
            case 90:
                converted = BoundingTetragon.Rotation.RIGHT;
                break;
            case 180:
                converted = BoundingTetragon.Rotation.FLIP;
                break;
            case 270:
                converted = BoundingTetragon.Rotation.LEFT;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return converted;
    }

    @Override
    public BoundingTetragon getBounds() {
        if (bounds == null) {
            bounds = rotatedBounds();
        }

        return bounds;
    }

    @Override
    public DetectorCapabilities getDetectorState() {
        if (guidance == null) {
            guidance = new DetectionGuidance(detectionResult);
        }

        return guidance;
    }

    @Override
    public int getHeight() {
        // Width and height share one cached Point, so whichever is asked first computes both.
        if (size == null) {
            size = rotatedSize();
        }

        return size.y;
    }

    @Override
    public int getWidth() {
        if (size == null) {
            size = rotatedSize();
        }

        return size.x;
    }
}
