package com.cyvaren.kmc.ken.engines.data;

/**
 * Which way to turn the device so the document edges line up with the frame.
 */
public enum TurnGuidance {
    TURN_OK, TURN_CLOCKWISE, TURN_COUNTERCLOCKWISE
}
