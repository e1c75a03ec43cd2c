/*
 * Defines a source frame that reports its size and passes itself to a GPUImage, which returns the
 * detected bounds as a float array.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public abstract class GPUFrame {
    public abstract void setMaxTextureSize(int maxTextureSize);

    public abstract int getHeight();
    public abstract int getWidth();
    public abstract float[] passTo(DocumentDetectionSettings detectionSettings, GPUImage gpuImage);

    /**
     * Package-private helper that subclasses use to forward raw bytes to GPUImage.handleData.
     */
    float[] processFrame(DocumentDetectionSettings settings, GPUImage gpuImage, byte[] data, int width, int height) {
        return gpuImage.handleData(
                data,
                width,
                height, settings
        );
    }
}
