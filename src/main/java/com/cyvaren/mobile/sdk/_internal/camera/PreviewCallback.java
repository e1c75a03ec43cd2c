package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Receives one preview frame in the camera's preview format (NV21).
 */
public interface PreviewCallback {
    void onPreviewFrame(byte[] data, int width, int height);
}
