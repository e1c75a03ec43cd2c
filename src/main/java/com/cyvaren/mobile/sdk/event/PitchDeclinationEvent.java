package com.cyvaren.mobile.sdk.event;

/**
 * Changes the pitch offset, in degrees.
 */
public class PitchDeclinationEvent {
    public final int declination;

    public PitchDeclinationEvent(int declination) {
        this.declination = declination;
    }
}
