/*
 * Immutable holder of two flags plus a minimum and a maximum ratio; note that the constructor
 * takes maxRatio before minRatio.
 */
package com.cyvaren.mobile.sdk.capture2;

public class ThresholdConfig {
    public final boolean enabled;
    public final boolean inverted;
    public final float maxRatio;
    public final float minRatio;

    public ThresholdConfig(boolean enabled, boolean inverted, float maxRatio, float minRatio) {
        this.enabled = enabled;
        this.inverted = inverted;
        this.maxRatio = maxRatio;
        this.minRatio = minRatio;
    }
}
