package com.cyvaren.mobile.sdk.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;

/**
 * The camera has started and can be used.
 */
public class CameraReadyEvent {
    public final CameraParameters camera;

    public CameraReadyEvent(CameraParameters camera) {
        this.camera = camera;
    }
}
