package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Called the moment a picture is taken.
 */
public interface ShutterCallback {
    void onShutter();
}
