package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Listener of a video player or recorder.
 */
public interface VideoListener {
}
