package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Focus modes of the capture camera.
 */
public enum FocusMode {
    AUTO, CONTINUOUS_PICTURE, CONTINUOUS_VIDEO, INFINITY
}
