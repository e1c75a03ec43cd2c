/*
 * Stand-in for an OpenGL ES framebuffer with its colour texture (GLES driver can't be had):
 * names and size only; the software context keeps no pixels in it.
 */
package com.cyvaren.kmc.ken.engines.gpu;

public class FramebufferTexture {
    public final int framebufferId;
    public final int textureId;
    public final int mWidth;
    public final int mHeight;

    public FramebufferTexture(int width, int height) {
        framebufferId = OpenGLESContextManager.newName();
        textureId = OpenGLESContextManager.newName();
        mWidth = width;
        mHeight = height;
    }

    public void destroy() {
    }
}
