/*
 * Wraps a raw frame byte array with its width and height as a GPUFrame, so a GPUImage can process
 * it through the shared processFrame helper.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public class DataGPUFrame extends GPUFrame {

    final private byte[] data;
    final private int width, height;

    public DataGPUFrame(byte[] data, int width, int height) {

        this.data = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public void setMaxTextureSize(int maxTextureSize) {

    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public float[] passTo(DocumentDetectionSettings settings, GPUImage gpuImage) {

        // Hands the stored bytes and dimensions unchanged to GPUImage.handleData and returns its
        // bounds array.
        return processFrame(settings, gpuImage, data, width, height);

    }
}
