package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Result of a camera operation (focus run, capture, player error).
 */
public interface CameraCallback {
    void onResult(boolean success);
}
