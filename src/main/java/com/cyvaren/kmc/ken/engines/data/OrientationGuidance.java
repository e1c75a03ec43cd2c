package com.cyvaren.kmc.ken.engines.data;

/**
 * Whether the document lies across the frame's long side (change) or along it.
 */
public enum OrientationGuidance {
    ORIENTATION_OK, ORIENTATION_CHANGE
}
