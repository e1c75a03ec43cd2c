/*
 * Declares video recording control: start, stop, pausing, turning audio on or off, and error and
 * event listeners.
 */
package com.cyvaren.mobile.sdk._internal.camera;

public interface VideoRecorder {
    public void setPaused(boolean paused);

    public void setAudioEnabled(boolean audioEnabled);

    public void start();

    public void stop();

    public void setErrorListener(CameraCallback callback);

    public void setListener(VideoListener listener);
}
