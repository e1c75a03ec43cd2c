package com.cyvaren.kmc.ken.engines.data;

/**
 * Whether to move the device closer to (in) or away from (out) the document.
 */
public enum ZoomGuidance {
    ZOOM_OK, ZOOM_IN, ZOOM_OUT
}
