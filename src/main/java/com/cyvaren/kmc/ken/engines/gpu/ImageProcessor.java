package com.cyvaren.kmc.ken.engines.gpu;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

/**
 * Finds the document in the textures the renderer prepares for each frame.
 */
public interface ImageProcessor {

    /** Contour detection methods; GPU_End only marks the end of the list. */
    enum Method {
        GPU_RgbSobel, GPU_GlobalAdaptiveThreshold, GPU_LocalAdaptiveThreshold, GPU_Barnsen, GPU_End
    }

    void setSettings(DocumentDetectionSettings settings);

    void setPreviewResoution(int width, int height);

    void setResizedResolution(int width, int height);

    boolean isGrayScaleInputTextureRequired();

    boolean isRGBInputTextureRequired();

    void processTexture(FramebufferTexture greyTexture, FramebufferTexture rgbTexture);

    void processByteData(byte[] data, int width, int height);

    FramebufferTexture getProcessedTexture();

    /** Corners bottom-left, top-left, top-right, bottom-right as x,y in preview pixels, or null. */
    float[] getBounds();

    void destroy();
}
