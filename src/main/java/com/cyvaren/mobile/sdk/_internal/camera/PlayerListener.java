package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Listener of the player behind a video camera; handed on to VideoPlayer as its VideoListener.
 */
public interface PlayerListener extends VideoListener {
}
