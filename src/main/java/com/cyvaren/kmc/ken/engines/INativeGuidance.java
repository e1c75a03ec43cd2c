package com.cyvaren.kmc.ken.engines;

/**
 * Position, size and tilt of a detected document, in frame pixels and degrees.
 */
public interface INativeGuidance {
    float getCenterX();

    float getCenterY();

    float getWidth();

    float getHeight();

    /** Tilt of the document's top edge; positive is clockwise on screen. */
    float getAngle();
}
