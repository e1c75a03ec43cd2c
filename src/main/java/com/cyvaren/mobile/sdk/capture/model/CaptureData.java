package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * What a capture left behind: the stored ids of the captured and of the processed image.
 */
public abstract class CaptureData implements Serializable {
    public String capturedImageId;
    public String processedImageId;
}
