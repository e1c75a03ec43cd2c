package com.cyvaren.mobile.sdk.view;

/**
 * Tells whether orientation guidance applies.
 */
public interface OrientationSettings {
    boolean isOrientationEnabled();
}
