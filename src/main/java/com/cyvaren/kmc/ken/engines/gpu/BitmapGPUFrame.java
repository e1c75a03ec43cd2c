package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk.capture2.YuvConverter;

/**
 * A bitmap as a GPU frame. A bitmap larger than the texture limit is scaled down for the GPU pass;
 * the bounds are scaled back, so they are always in bitmap pixels.
 */
public class BitmapGPUFrame extends GPUFrame {
    private final Bitmap bitmap;
    private int maxTextureSize = Integer.MAX_VALUE;

    public BitmapGPUFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void setMaxTextureSize(int maxTextureSize) {
        this.maxTextureSize = maxTextureSize;
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public float[] passTo(DocumentDetectionSettings settings, GPUImage gpuImage) {
        float scale = Math.min(1f, maxTextureSize / (float) Math.max(getWidth(), getHeight()));
        Bitmap frame = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.round(getWidth() * scale), Math.round(getHeight() * scale), true)
                : bitmap;
        // NV21 needs even sides; an odd last row or column is left out.
        int width = frame.getWidth() & ~1, height = frame.getHeight() & ~1;
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        float[] bounds = processFrame(settings, gpuImage, new YuvConverter().toYuv(argb, width, height), width, height);
        if (bounds != null && scale < 1f) {
            bounds = bounds.clone();
            for (int i = 0; i < bounds.length; i++) {
                bounds[i] /= scale;
            }
        }
        return bounds;
    }
}
