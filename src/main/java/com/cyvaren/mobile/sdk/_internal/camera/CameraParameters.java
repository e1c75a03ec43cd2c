/*
 * Declares a contract for reading and changing camera settings: flash and focus modes, preview and
 * picture sizes given as Point values, picture and preview formats, and weighted focus areas,
 * along with getters that report which flash modes, focus modes and sizes are supported.
 */
package com.cyvaren.mobile.sdk._internal.camera;

import android.graphics.Point;

import com.cyvaren.kmc.kui.uicontrols.data.Flash;

import java.util.List;

public interface CameraParameters {
    void setFlashMode(Flash flashMode);

    void setFocusMode(FocusMode focusMode);

    Flash getFlashMode();

    FocusMode getFocusMode();

    Point getPreviewSize();

    Point getPictureSize();

    void setPreviewSize(Point previewSize);

    void setPictureSize(Point pictureSize);

    List<FocusArea> getFocusAreas();

    int getMaxNumFocusAreas();

    int getPictureFormat();

    int getPreviewFormat();

    List<Flash> getSupportedFlashModes();

    List<FocusMode> getSupportedFocusModes();

    List<Point> getSupportedPictureSizes();

    List<Point> getSupportedPreviewSizes();

    void setFocusAreas(List<FocusArea> focusAreas);
}
