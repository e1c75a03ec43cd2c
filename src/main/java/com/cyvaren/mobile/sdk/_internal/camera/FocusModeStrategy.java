package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Runs one focus mode on an open camera and reports focus through the bus.
 */
public interface FocusModeStrategy {
    void start(CameraParameters2 camera);

    void stop();
}
