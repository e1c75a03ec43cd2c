package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Receives a taken picture; format is an android.graphics.ImageFormat value (NV21 or JPEG).
 */
public interface PictureCallback {
    void onPictureTaken(byte[] data, int format, int width, int height);
}
