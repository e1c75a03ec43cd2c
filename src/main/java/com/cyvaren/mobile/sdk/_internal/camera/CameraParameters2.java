package com.cyvaren.mobile.sdk._internal.camera;

import android.graphics.Point;
import android.view.SurfaceHolder;

/**
 * A capture camera: lifecycle, preview frames, pictures and focus.
 */
public interface CameraParameters2 extends CameraParameters {
    void open();

    void close();

    void startPreview();

    void stopPreview();

    boolean isPreviewing();

    /**
     * Delivers the next preview frame to the callback; the buffer, when given, receives a copy.
     */
    void requestPreviewFrame(PreviewCallback previewCallback, byte[] recycleBuffer);

    void takePicture(ShutterCallback shutterCallback, PictureCallback pictureCallback);

    /**
     * Runs autofocus once and reports the result to the callback.
     */
    void setFocusCallback(FocusCallback focusCallback);

    void cancelAutoFocus();

    Point getFrameSize();

    /**
     * Clockwise angle in degrees by which the camera image must be rotated to appear upright.
     */
    int getOrientation();

    boolean isVideoSnapshotSupported();

    void setPreviewDisplay(SurfaceHolder holder);

    void setDisplayOrientation(int degrees);

    void setErrorListener(CameraCallback callback);

    void setListener(PlayerListener listener);
}
