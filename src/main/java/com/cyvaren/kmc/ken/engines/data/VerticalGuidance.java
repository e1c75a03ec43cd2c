package com.cyvaren.kmc.ken.engines.data;

/**
 * Which way to move the device up or down to center the document.
 */
public enum VerticalGuidance {
    VERTICAL_MOVE_OK, VERTICAL_MOVE_UP, VERTICAL_MOVE_DOWN
}
