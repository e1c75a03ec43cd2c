/*
 * Stores the target rectangle and outline given at construction and returns them unchanged;
 * subclasses supply the original image and the orientation check, and may replace the image
 * through the protected field.
 */
package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Detected document: its corners in frame pixels and the target area it should fill.
 */
public abstract class DocumentDetectionResult extends DetectionResult {
    private final Rect targetRect;
    private final BoundingTetragon bounds;
    /**
     * Protected and non-final so a subclass can set or clear it.
     */
    protected Bitmap originalImage;

    protected DocumentDetectionResult(Rect targetRect, BoundingTetragon bounds, Bitmap originalImage) {
        this.targetRect = targetRect;
        this.bounds = bounds;
        this.originalImage = originalImage;
    }

    @Override
    public BoundingTetragon getBounds() {
        return bounds;
    }

    public Rect getTargetRect() {
        return targetRect;
    }

    public abstract Bitmap getOriginalImage();

    public abstract boolean isIncorrectOrientation();
}
