package com.cyvaren.kmc.ken.engines.data;

/**
 * Where a detector found its object in a frame, with guidance toward a better capture.
 */
public abstract class DetectionResult {

    public abstract BoundingTetragon getBounds();

    public abstract HorizontalGuidance getHorizontalMovementGuidance();

    public abstract VerticalGuidance getVerticalMovementGuidance();

    public abstract TurnGuidance getTurnGuidance();

    public abstract ZoomGuidance getZoomGuidance();

    public abstract OrientationGuidance getOrientationGuidance();
}
