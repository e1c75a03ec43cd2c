/*
 * Stand-in for the GLES contour detection shaders of the GPU detector (GLES driver can't be had).
 * Every method finds the document in the frame being drawn (or in the bytes given) with the
 * EdgeDetector stand-in; the corners go to mBounds as bottom-left, top-left, top-right,
 * bottom-right in preview pixels.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import com.cyvaren.android.abc.machine_vision.EdgeDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public abstract class GPUImageProcessor implements ImageProcessor {
    protected float[] mBounds;

    @Override
    public float[] getBounds() {
        return mBounds;
    }

    private void detect(byte[] luma, int width, int height) {
        int[] c = luma == null ? null : EdgeDetector.findDocument(luma, 0, width, height);
        mBounds = c == null ? null : new float[] {c[6], c[7], c[0], c[1], c[2], c[3], c[4], c[5]};
    }

    private void detectCurrentFrame() {
        byte[] luma = PixelBuffer.currentFrame();
        detect(luma, luma == null ? 0 : PixelBuffer.currentWidth(), luma == null ? 0 : PixelBuffer.currentHeight());
    }

    protected void rgbSobelContourDetection(FramebufferTexture texture) {
        detectCurrentFrame();
    }

    protected void globalAdaptiveThresholdContourDetection(FramebufferTexture texture) {
        detectCurrentFrame();
    }

    protected void localAdaptiveThresholdContourDetection(FramebufferTexture texture) {
        detectCurrentFrame();
    }

    protected void barnsenContourDetection(FramebufferTexture texture) {
        detectCurrentFrame();
    }

    @Override
    public void processByteData(byte[] data, int width, int height) {
        detect(data, width, height);
    }

    @Override
    public void setSettings(DocumentDetectionSettings settings) {
    }

    @Override
    public void setPreviewResoution(int width, int height) {
    }

    @Override
    public void setResizedResolution(int width, int height) {
    }

    @Override
    public FramebufferTexture getProcessedTexture() {
        return null;
    }

    @Override
    public void destroy() {
    }
}
