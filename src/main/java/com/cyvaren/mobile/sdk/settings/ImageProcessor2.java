package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Processes an image with the given settings and returns the processed image.
 */
public interface ImageProcessor2 {
    Image processImage(String settings, Image image);
}
