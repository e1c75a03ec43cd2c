/*
 * Holds the new ImageCaptureFrame, set once in the constructor and never checked for null.
 */
package com.cyvaren.mobile.sdk.event;

import com.cyvaren.kmc.kui.uicontrols.data.ImageCaptureFrame;

/**
 * The capture guidance frame changed.
 */
public class ImageCaptureFrameEvent {
    public final ImageCaptureFrame frame;

    public ImageCaptureFrameEvent(ImageCaptureFrame frame) {
        this.frame = frame;
    }
}
