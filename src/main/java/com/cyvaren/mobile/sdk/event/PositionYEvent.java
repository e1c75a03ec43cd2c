package com.cyvaren.mobile.sdk.event;

/**
 * Changes the roll offset, in degrees.
 */
public class PositionYEvent {
    public final int declination;

    public PositionYEvent(int declination) {
        this.declination = declination;
    }
}
