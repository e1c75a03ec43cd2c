/*
 * Stand-in for the OpenGL ES context of the GPU detector (the device's GLES driver can't be had
 * here). It is a software context: it hands out object names, and the frame being drawn is
 * reached through the PixelBuffer stand-in current on the thread.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import java.util.concurrent.atomic.AtomicInteger;

public class OpenGLESContextManager {
    /** Largest texture side the software context accepts. */
    private static final int MAX_TEXTURE_SIZE = 4096;
    private static final AtomicInteger names = new AtomicInteger();

    public static int getMaxTextureSize() {
        return MAX_TEXTURE_SIZE;
    }

    /** A new, unused name for a program, texture or framebuffer. */
    public static int newName() {
        return names.incrementAndGet();
    }
}
