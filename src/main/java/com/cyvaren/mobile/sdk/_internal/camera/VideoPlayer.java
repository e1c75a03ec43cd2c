/*
 * Declares video playback control: seeking by milliseconds, stopping, and reporting errors and
 * events to listeners.
 */
package com.cyvaren.mobile.sdk._internal.camera;

public interface VideoPlayer {
    public void setErrorListener(CameraCallback callback);

    public void seekTo(long msec);

    public void stop();

    public void setListener(VideoListener listener);

    public final static String VIDEO_PLAYER_PREFIX = "_video_player_file_";
}
