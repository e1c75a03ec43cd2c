package com.cyvaren.mobile.sdk.capture.processing;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Receives the processed image of an IImageProcessor.
 */
public interface IImageProcessorListener {
    void onImageProcessed(Image image);
}
