package com.cyvaren.mobile.sdk.event;

/**
 * Device orientation: whether it is level, pitch (angleX) and roll (angleY) in degrees, and their rates.
 */
public class LevelnessChangedEvent {
    public final boolean level;
    public final float angleX;
    public final float angleY;
    public final float pitchRate;
    public final float rollRate;

    public LevelnessChangedEvent(boolean level, float pitch, float roll, float pitchRate, float rollRate) {
        this.level = level;
        this.angleX = pitch;
        this.angleY = roll;
        this.pitchRate = pitchRate;
        this.rollRate = rollRate;
    }
}
