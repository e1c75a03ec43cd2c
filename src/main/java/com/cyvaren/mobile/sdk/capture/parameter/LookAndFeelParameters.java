/*
 * Serializable set of capture-screen options held in public mutable fields. By default, gallery,
 * forced capture, exit and both image reviews are off, and the torch is set to automatic.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

public class LookAndFeelParameters implements Serializable {

    public boolean galleryEnabled = false;

    public boolean forceCaptureEnabled = false;

    public boolean exitEnabled = false;

    public int manualCaptureTimer = 10;

    public TorchMode torch = TorchMode.AUTO;

    public boolean reviewCapturedImage = false;

    public boolean reviewProcessedImage = false;

    public enum TorchMode {
        OFF,
        ON,
        AUTO
    }
}
