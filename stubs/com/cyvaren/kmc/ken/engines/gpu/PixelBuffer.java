/*
 * Stand-in for the offscreen EGL pixel buffer the GPU detector renders into (EGL/GLES driver
 * can't be had). drawFrame runs the renderer with this buffer current on the thread, so the
 * GPUImageProcessor stand-in reads the frame the renderer uploaded; getBitmap returns that frame's
 * brightness as a gray bitmap.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class PixelBuffer {
    private static final ThreadLocal<PixelBuffer> current = new ThreadLocal<>();

    private final int width;
    private final int height;
    private GPUImageRenderer renderer;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(GPUImageRenderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    public void drawFrame() {
        current.set(this);
        try {
            renderer.onDrawFrame(null);
        } finally {
            current.remove();
        }
    }

    /** The brightness plane of the frame being drawn on this thread, or null outside drawFrame. */
    static byte[] currentFrame() {
        PixelBuffer buffer = current.get();
        return buffer == null ? null : buffer.frame();
    }

    static int currentWidth() {
        return current.get().renderer.previewWidth;
    }

    static int currentHeight() {
        return current.get().renderer.previewHeight;
    }

    private byte[] frame() {
        ByteBuffer y = renderer == null ? null : renderer.yBuffer;
        if (y == null || renderer.previewWidth == 0) {
            return null;
        }
        byte[] luma = new byte[renderer.previewWidth * renderer.previewHeight];
        y.position(0);
        y.get(luma);
        y.position(0);
        return luma;
    }

    /** The last frame as a gray bitmap; the argument is not used by the software buffer. */
    public Bitmap getBitmap(int unused) {
        byte[] luma = frame();
        if (luma == null) {
            return null;
        }
        int[] pixels = new int[luma.length];
        for (int i = 0; i < luma.length; i++) {
            int v = luma[i] & 0xff;
            pixels[i] = 0xff000000 | (v << 16) | (v << 8) | v;
        }
        return Bitmap.createBitmap(pixels, renderer.previewWidth, renderer.previewHeight, Bitmap.Config.ARGB_8888);
    }

    public void destroy() {
        renderer = null;
    }
}
