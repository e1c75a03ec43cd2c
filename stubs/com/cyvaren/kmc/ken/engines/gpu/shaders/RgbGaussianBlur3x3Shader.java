/*
 * Stand-in for a GLES shader program of the GPU detector (GLES driver can't be had): holds the
 * name of the program; its uniforms are numbered after it in the software context.
 */
package com.cyvaren.kmc.ken.engines.gpu.shaders;

import com.cyvaren.kmc.ken.engines.gpu.OpenGLESContextManager;

public class RgbGaussianBlur3x3Shader {
    private final int program = OpenGLESContextManager.newName() * 8;

    public RgbGaussianBlur3x3Shader(OpenGLESContextManager contextManager) {
    }

    public int getProgram() {
        return program;
    }

    public int getTexelWidthUniform() {
        return program + 1;
    }

    public int getTexelHeightUniform() {
        return program + 2;
    }

    public void destroy() {
    }
}
