/*
 * Runs frames through an offscreen GPU pass. Construction checks for OpenGL ES 2.0 support, and
 * the first frame creates a PixelBuffer bound to the renderer. Each frame then gives the renderer
 * its settings and bytes, draws, and returns the renderer's bounds. Rotation and scale type are
 * forwarded to the renderer, and destroy releases both renderer and buffer.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public class GPUImage {

    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }

    private GPUImageRenderer renderer;
    private ScaleType scaleType = ScaleType.CENTER_CROP;

    private PixelBuffer pixelBuffer;

    public GPUImage(final Context context, GPUImageRenderer renderer) {
        if (!isOpenGlEs2Supported(context)) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }

        this.renderer = renderer;
    }

    /**
     * Checks if OpenGL ES 2.0 is supported on the current device.
     *
     * @param context The context.
     * @return true, if OpenGL ES 2.0 or later is supported.
     */
    private boolean isOpenGlEs2Supported(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();

        // reqGlEsVersion packs the major version into the upper 16 bits, so 0x20000 means version
        // 2.0.
        return configurationInfo.reqGlEsVersion >= 0x20000;
    }

    /**
     * Releases the renderer and the pixel buffer.
     */
    public final void destroy() {
        // Both fields are set to null after release, so a second destroy call does nothing.
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
        if (pixelBuffer != null) {
            pixelBuffer.destroy();
            pixelBuffer = null;
        }
    }

    public Bitmap getBitmap(final int displayOrientation) {
        // Reads from the pixel buffer, which exists only after handleData has run.
        return pixelBuffer.getBitmap(displayOrientation);
    }

    public float[] handleData(final byte[] data, final int width, final int height, DocumentDetectionSettings detectionSettings) {
        // The buffer is sized from the first frame only; later frames reuse it whatever their
        // dimensions.
        if (pixelBuffer == null) {
            pixelBuffer = new PixelBuffer(width, height);
            pixelBuffer.setRenderer(renderer);
        }

        renderer.setSettings(detectionSettings);
        // The settings must be set and the frame uploaded before drawFrame renders, and the bounds
        // are read only after the draw.
        renderer.onPreviewFrame(data, width, height);
        pixelBuffer.drawFrame();

        return renderer.getBounds();
    }

    public void handleDataPrepare() {
        renderer.setRotation(Rotation.NORMAL);
        renderer.setScaleType(scaleType);
    }

    public void setRotation(final Rotation rotation) {
        renderer.setRotation(rotation);
    }

    public void setScaleType(final ScaleType scaleType) {
        // Stored so that handleDataPrepare can apply it again after resetting the rotation.
        this.scaleType = scaleType;
        renderer.setScaleType(scaleType);
    }
}
