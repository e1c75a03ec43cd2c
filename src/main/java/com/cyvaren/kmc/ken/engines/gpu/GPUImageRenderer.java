/*
 * Turns camera preview frames into textures, runs them through offscreen blur or colour-conversion
 * passes, hands the result to an image processor and draws the processed image with a red
 * quadrilateral of detected bounds on a GLSurfaceView. Each frame is a Y plane of width*height
 * bytes followed by width*height/2 bytes of interleaved chroma. onPreviewFrame does not touch GL;
 * it queues an upload runnable that onDrawFrame runs on the GL thread before lazily creating
 * shaders and framebuffers, rendering intermediates, processing, and drawing to screen. Preview
 * size, surface size and rotation feed updateVertexBuffers, whose crop ratios are shared by the
 * screen quad and the bounds overlay. onSurfaceChanged must run before the screen geometry is
 * meaningful, and waiters on mSurfaceChangedWaiter are woken when it does.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.shaders.ColorPassThroughShader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.GrayGaussianBlur3x3Shader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.PassThroughShader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.RgbGaussianBlur3x3Shader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.YuvToRgbShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(11)
public class GPUImageRenderer implements GLSurfaceView.Renderer {
    /**
     * Sentinel for a texture handle that has not been created yet or has been deleted; the upload
     * runnable and destroy both test against it.
     */
    public static final int NO_IMAGE = -1;
    /**
     * Full-screen quad in normalized device coordinates, ordered bottom-left, bottom-right,
     * top-left, top-right for GL_TRIANGLE_STRIP; also the initial contents of boundsBuffer.
     */
    static final float CUBE_VERTICES[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * The same four corners with the middle two swapped (bottom-left, top-left, bottom-right,
     * top-right), mirroring the quad across its diagonal; every offscreen pass pairs it with the
     * 270-degree texture coordinates.
     */
    static final float FLIPPED_VERTICES[] = {
            -1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, -1.0f,
            1.0f, 1.0f,
    };

    /**
     * Monitor that onSurfaceChanged notifies, so another thread can wait until the surface size is
     * known.
     */
    public final Object mSurfaceChangedWaiter = new Object();
    /**
     * Zero until the first frame is uploaded, which keeps setupFramebuffers from allocating
     * framebuffers before the preview size is known.
     */
    int previewWidth;
    int previewHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private Rotation rotation;

    private int outputTexture = NO_IMAGE;
    /**
     * A later change through setScaleType only takes effect the next time updateVertexBuffers
     * runs.
     */
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;
    /**
     * Scaled-resolution target for the YUV-to-RGB or grayscale blur pass; secondaryFrame receives
     * the RGB blur and is the second target given to the processor, and displayFrame is picked
     * anew each frame for the screen.
     */
    private FramebufferTexture outputFrame = null;
    private FramebufferTexture secondaryFrame = null;
    private FramebufferTexture displayFrame = null;

    /**
     * Four x,y pairs in preview pixel coordinates taken from the processor; reset to null on every
     * ready frame so stale bounds are not drawn.
     */
    private float[] mBounds = null;
    private int scaledWidth = 0;
    private int scaledHeight = 0;
    /**
     * fps is recomputed over windows of at least 1000 ms; averageFrameTime is recomputed every 50
     * timed frames.
     */
    private long fpsStartTime = 0;
    private int fps = 0;
    private int frameCount = 0;
    private double averageFrameTime = 0;
    private int timingCounter = 0;
    long totalFrameTime = 0;

    /**
     * Direct staging buffers reused across frames and reallocated only when a frame needs more
     * room.
     */
    ByteBuffer yBuffer;
    ByteBuffer uvBuffer;
    int yTexture = NO_IMAGE;
    int uvTexture = NO_IMAGE;
    /**
     * Re-queried from the processor on every upload; they select which passes renderIntermediates
     * runs and which frame is the display fallback.
     */
    boolean rgbInputEnabled = false;
    boolean grayInputEnabled = false;

    /**
     * Set by the first upload and never cleared, so processing and statistics wait only for that
     * first frame.
     */
    boolean frameReady = false;
    protected OpenGLESContextManager mContextManager;
    protected PassThroughShader mPassThroughShader;
    protected ColorPassThroughShader mColorPassThroughShader;
    protected GrayGaussianBlur3x3Shader mGrayGaussianBlur3x3;
    protected RgbGaussianBlur3x3Shader mRgbGaussianBlur3x3;
    protected YuvToRgbShader mYuvToRgbShader;
    /**
     * Factor by which the aspect-filled image exceeds the surface on each axis; used for the
     * texture crop and to scale the bounds overlay the same way.
     */
    protected float mRatioWidth;
    protected float mRatioHeight;
    protected ImageProcessor mImageProcessor = null;
    /**
     * True sends the frame to processTexture on the GL thread; false sends the raw bytes to
     * processByteData inside the upload runnable.
     */
    protected boolean mGPUProcessing = false;

    /**
     * drawQueue runs at the start of onDrawFrame and postDrawQueue after drawing; both are locked
     * on themselves when touched by runQueued and runOnDraw.
     */
    private final Queue<Runnable> drawQueue;
    private final Queue<Runnable> postDrawQueue;

    /**
     * Direct, native-order buffers, because GL reads the client memory at draw time; vertexBuffer
     * and textureBuffer are rewritten by updateVertexBuffers.
     */
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer flippedVertexBuffer;
    private final FloatBuffer boundsBuffer;
    private final FloatBuffer textureBuffer;
    private final FloatBuffer rotatedTextureBuffer;

    /**
     * Allocates the geometry buffers at four bytes per float; textureBuffer receives its contents
     * through setRotation, and the ratios are recomputed once the surface and preview sizes
     * arrive.
     */
    public GPUImageRenderer(ImageProcessor imageProcessor) {
        drawQueue = new LinkedList<Runnable>();
        postDrawQueue = new LinkedList<Runnable>();

        vertexBuffer = ByteBuffer.allocateDirect(CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(CUBE_VERTICES).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        flippedVertexBuffer = ByteBuffer.allocateDirect(FLIPPED_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        flippedVertexBuffer.put(FLIPPED_VERTICES).position(0);

        boundsBuffer = ByteBuffer.allocateDirect(CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        boundsBuffer.put(CUBE_VERTICES).position(0);

        rotatedTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_270.length * 4).
                order(ByteOrder.nativeOrder()).
                asFloatBuffer();

        // Fixed 270-degree coordinates used by every offscreen pass, independent of the screen
        // rotation.
        rotatedTextureBuffer.clear();
        rotatedTextureBuffer.put(TextureRotationUtil.TEXTURE_ROTATED_270).position(0);

        setRotation(Rotation.NORMAL);
        mGPUProcessing = false;
        mGPUProcessing = true;
        mImageProcessor = imageProcessor;
    }

    /**
     * Called on every frame from onDrawFrame, so the shaders are built on the GL thread the first
     * time and the framebuffers are built once a preview size exists. The scale factor is read
     * only while outputFrame is null, so a later change resizes nothing until destroy clears the
     * frames.
     */
    private void setupFramebuffers() {
        if (mContextManager == null) {
            mContextManager = new OpenGLESContextManager();
            mPassThroughShader = new PassThroughShader(mContextManager);
            mColorPassThroughShader = new ColorPassThroughShader(mContextManager);
            mGrayGaussianBlur3x3 = new GrayGaussianBlur3x3Shader(mContextManager);
            mRgbGaussianBlur3x3 = new RgbGaussianBlur3x3Shader(mContextManager);
            mYuvToRgbShader = new YuvToRgbShader(mContextManager);
        }

        if (outputFrame == null && previewWidth != 0 && previewHeight != 0) {
            float scaleFactor = GPUSettings.getSettings().scaleFactor;
            // Truncates, then rounds odd results up: a 1278x718 preview at factor 0.25 gives 319
            // and 179, which become 320 and 180.
            scaledWidth = (int) (previewWidth * scaleFactor);
            // keep the scaled dimensions even
            if (scaledWidth % 2 != 0) scaledWidth += 1;
            scaledHeight = (int) (previewHeight * scaleFactor);
            if (scaledHeight % 2 != 0) scaledHeight += 1;
            // The processor learns the resized resolution before the frames it will receive are
            // created.
            if (mImageProcessor != null) {
                mImageProcessor.setResizedResolution(scaledWidth, scaledHeight);
            }
            outputFrame = new FramebufferTexture(scaledWidth, scaledHeight);
            if (secondaryFrame == null) {
                secondaryFrame = new FramebufferTexture(scaledWidth, scaledHeight);
            }
        }
    }

    /**
     * Saves the current framebuffer binding and viewport, because each pass retargets them and the
     * screen pass that follows must draw to the surface. On the RGB path the YUV is converted into
     * outputFrame and then blurred into secondaryFrame. On the gray path the Y texture is blurred
     * straight into outputFrame.
     */
    private void renderIntermediates() {
        int framebuffer[] = new int[1];
        int viewport[] = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, framebuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);

        if (rgbInputEnabled) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFrame.framebufferId);
            GLES20.glViewport(0, 0, outputFrame.mWidth, outputFrame.mHeight);
            drawYuvToRgb();
            blurTexture(outputFrame, secondaryFrame);
        }

        if (grayInputEnabled) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFrame.framebufferId);
            GLES20.glViewport(0, 0, outputFrame.mWidth, outputFrame.mHeight);
            drawGrayscaleBlur();
        }

        // restore the previously bound framebuffer and viewport
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
    }

    /**
     * Samples Y on texture unit 0 and chroma on unit 1, with attribute 0 as position and attribute
     * 1 as texture coordinate. Unbinding unit 1 before unit 0 leaves unit 0 active, which the
     * later passes need because they bind textures without selecting a unit.
     */
    private void drawYuvToRgb() {
        final YuvToRgbShader shader = mYuvToRgbShader;
        GLES20.glUseProgram(shader.getProgram());
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, flippedVertexBuffer);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, rotatedTextureBuffer);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
        GLES20.glUniform1i(shader.getYTextureUniform(), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uvTexture);
        GLES20.glUniform1i(shader.getUVTextureUniform(), 1);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Samples the full-resolution Y texture, so the texel size comes from the preview size (1280
     * wide gives 1/1280). No sampler uniform is set, so the sampler keeps its default unit 0.
     */
    private void drawGrayscaleBlur() {
        final GrayGaussianBlur3x3Shader shader = mGrayGaussianBlur3x3;
        GLES20.glUseProgram(shader.getProgram());
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, flippedVertexBuffer);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, rotatedTextureBuffer);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
        float texelWidth = 1.0f / previewWidth;
        float texelHeight = 1.0f / previewHeight;
        GLES20.glUniform1f(shader.getTexelWidthUniform(), texelWidth);
        GLES20.glUniform1f(shader.getTexelHeightUniform(), texelHeight);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Swaps the surface axes for 90 and 270 degrees, then scales the preview by the larger of the
     * two axis ratios so it covers the surface. Example: surface 2220x1080 after the swap, preview
     * 1280x720. ratioMax is 1.734375, giving 2220x1249, so mRatioWidth is 1.0 and mRatioHeight is
     * 1249/1080, about 1.1565. Under CENTER_CROP the texture v range becomes about 0.0677..0.9323.
     * Otherwise the quad is shrunk instead, with each x divided by mRatioHeight and each y by
     * mRatioWidth.
     */
    final void updateVertexBuffers() {
        int width = surfaceWidth;
        int height = surfaceHeight;

        if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
            width = surfaceHeight;
            height = surfaceWidth;
        }
        float ratio1 = (float)width / previewWidth;
        float ratio2 = (float)height / previewHeight;
        float ratioMax = Math.max(ratio1, ratio2);
        int imageWidthNew = Math.round(previewWidth * ratioMax);
        int imageHeightNew = Math.round(previewHeight * ratioMax);
        mRatioWidth = imageWidthNew / (float) width;
        mRatioHeight = imageHeightNew / (float) height;
        float[] cubeVertices = CUBE_VERTICES;
        float[] textureCords = TextureRotationUtil.getRotation(rotation, false, false);
        if (scaleType == GPUImage.ScaleType.CENTER_CROP) {
            float distance = (1.0f - 1 / mRatioWidth) / 2;
            float distanceHeight = (1.0f - 1 / mRatioHeight) / 2;
            textureCords = new float[]{
                    addDistance(textureCords[0], distance), addDistance(textureCords[1], distanceHeight),
                    addDistance(textureCords[2], distance), addDistance(textureCords[3], distanceHeight),
                    addDistance(textureCords[4], distance), addDistance(textureCords[5], distanceHeight),
                    addDistance(textureCords[6], distance), addDistance(textureCords[7], distanceHeight),
            };
        } else {
            cubeVertices = new float[] {
                    CUBE_VERTICES[0] / mRatioHeight, CUBE_VERTICES[1] / mRatioWidth,
                    CUBE_VERTICES[2] / mRatioHeight, CUBE_VERTICES[3] / mRatioWidth,
                    CUBE_VERTICES[4] / mRatioHeight, CUBE_VERTICES[5] / mRatioWidth,
                    CUBE_VERTICES[6] / mRatioHeight, CUBE_VERTICES[7] / mRatioWidth,
            };
        }

        // Rewrites the shared buffers in place and rewinds them to position 0, because GL reads
        // from the current position.
        vertexBuffer.clear();
        vertexBuffer.put(cubeVertices).position(0);
        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);

    }

    /**
     * Maps a 0 coordinate to distance and any other value to 1 - distance, pulling both edges in
     * symmetrically; with distance 0.0677, 0 becomes 0.0677 and 1 becomes 0.9323.
     */
    private float addDistance(float coordinate, float distance) {
        return coordinate == 0.0f ? distance : 1 - distance;
    }


    /**
     * Draws into whichever framebuffer is bound, which is the one restored by the callers. A null
     * frame skips the gray clear as well as the draw.
     */
    private void drawTextureToScreen(FramebufferTexture frameTexture) {
        if (frameTexture != null) {
            final PassThroughShader shader = mPassThroughShader;
            GLES20.glUseProgram(shader.getProgram());
            GLES20.glClearColor(0.3f, 0.3f, 0.3f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glEnableVertexAttribArray(0);
            GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture.textureId);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    /**
     * Holds the queue lock while the tasks run, so runOnDraw on another thread blocks until the
     * queue drains. A task that enqueues on the same thread re-enters the lock and runs in the
     * same pass.
     */
    private void runQueued(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    /**
     * Line width grows with surface area and is at least 2: 1080x1920 gives about 8.3 px, while
     * 480x800 gives 1.54, raised to 2. Only attribute 0 is set, because the colour comes from the
     * uniform.
     */
    private void drawBoundsOverlay(float[] bounds) {
        if (bounds != null) {
            final ColorPassThroughShader shader = mColorPassThroughShader;
            GLES20.glUseProgram(shader.getProgram());

            float lineWidth = (float)(surfaceWidth * surfaceHeight * .000004);
            lineWidth = lineWidth < 2 ? 2 : lineWidth;
            GLES20.glLineWidth(lineWidth);
            GLES20.glUniform4f(shader.getColorUniform(), 1f, 0f, 0f, 1f);
            // map preview pixel coordinates to normalized device coordinates
            float[] projectedBounds = {
                    -1 + (2 * bounds[0])/previewWidth, 1 - (2 * bounds[1])/previewHeight,
                    -1 + (2 * bounds[2])/previewWidth, 1 - (2 * bounds[3])/previewHeight,
                    -1 + (2 * bounds[4])/previewWidth, 1 - (2 * bounds[5])/previewHeight,
                    -1 + (2 * bounds[6])/previewWidth, 1 - (2 * bounds[7])/previewHeight,
            };
            // Multiplies by the crop ratios so the outline follows the enlarged image: a y of 0.5
            // with mRatioHeight 1.1565 lands at about 0.578.
            float[] scaledBounds = {
                    mRatioWidth * projectedBounds[0], mRatioHeight * projectedBounds[1],
                    mRatioWidth * projectedBounds[2], mRatioHeight * projectedBounds[3],
                    mRatioWidth * projectedBounds[4], mRatioHeight * projectedBounds[5],
                    mRatioWidth * projectedBounds[6], mRatioHeight * projectedBounds[7],
            };
            boundsBuffer.clear();
            boundsBuffer.put(scaledBounds).position(0);
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, boundsBuffer);
            GLES20.glEnableVertexAttribArray(0);
            GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, 4);
        }
    }

    /**
     * Leaves the output framebuffer bound with its viewport; renderIntermediates restores the
     * previous state afterwards. The texel size comes from the input frame's own dimensions.
     */
    private void blurTexture(FramebufferTexture input, FramebufferTexture output) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, output.framebufferId);
        GLES20.glViewport(0, 0, output.mWidth, output.mHeight);
        final RgbGaussianBlur3x3Shader shader = mRgbGaussianBlur3x3;
        GLES20.glUseProgram(shader.getProgram());
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, flippedVertexBuffer);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, rotatedTextureBuffer);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, input.textureId);
        float texelWidth = 1.0f / input.mWidth;
        float texelHeight = 1.0f / input.mHeight;
        GLES20.glUniform1f(shader.getTexelWidthUniform(), texelWidth);
        GLES20.glUniform1f(shader.getTexelHeightUniform(), texelHeight);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Synchronized with onDrawFrame, so it cannot run while a frame is being drawn. Handles are
     * reset to NO_IMAGE so the next upload creates fresh textures, and the frames are nulled so
     * setupFramebuffers rebuilds them. After the processor is nulled, frames are no longer
     * processed.
     */
    public final synchronized void destroy() {
        if (outputFrame != null) {
            outputFrame.destroy();
            outputFrame = null;
        }
        if (secondaryFrame != null) {
            secondaryFrame.destroy();
            secondaryFrame = null;
        }
        if (outputTexture != NO_IMAGE) {
            GLES20.glDeleteTextures(1, new int[] {
                    outputTexture
            }, 0);
            outputTexture = NO_IMAGE;
        }
        if (yTexture != NO_IMAGE) {
            GLES20.glDeleteTextures(1, new int[]{
                    yTexture,
            }, 0);
            yTexture = NO_IMAGE;
        }
        if (uvTexture != NO_IMAGE) {
            GLES20.glDeleteTextures(1, new int[]{
                    uvTexture,
            }, 0);
            uvTexture = NO_IMAGE;
        }
        if (mImageProcessor != null) {
            mImageProcessor.destroy();
            mImageProcessor = null;
        }
        if (mPassThroughShader != null) {
            mPassThroughShader.destroy();
            mPassThroughShader = null;
        }
        if (mColorPassThroughShader != null) {
            mColorPassThroughShader.destroy();
            mColorPassThroughShader = null;
        }
        if (mGrayGaussianBlur3x3 != null) {
            mGrayGaussianBlur3x3.destroy();
            mGrayGaussianBlur3x3 = null;
        }
        if (mRgbGaussianBlur3x3 != null) {
            mRgbGaussianBlur3x3.destroy();
            mRgbGaussianBlur3x3 = null;
        }
        if (mYuvToRgbShader != null) {
            mYuvToRgbShader.destroy();
            mYuvToRgbShader = null;
        }
    }

    /**
     * Returns the field itself, which is null before the first ready frame or when the processor
     * reports no bounds.
     */
    public float[] getBounds() {
        return mBounds;
    }

    public Rotation getRotation() {
        return rotation;
    }

    /**
     * Order matters: queued uploads run first, so yTexture and the preview size exist before
     * setupFramebuffers and the passes use them. Frame time covers upload and processing but not
     * the screen draw; for example, 50 frames totalling 1500 ms give an average of 30 ms.
     */
    @Override
    public synchronized void onDrawFrame(GL10 gl) {

        long startTime = System.currentTimeMillis();
        runQueued(drawQueue);
        setupFramebuffers();
        if (frameReady) {
            if (fpsStartTime == 0) {
                fpsStartTime = startTime;
            }
            // Requires both the uploaded Y texture and the offscreen frames; either can be missing
            // on the frame right after destroy.
            if (yTexture != NO_IMAGE && outputFrame != null) {
                renderIntermediates();
            }
            mBounds = null;
            displayFrame = null;
            if (outputFrame != null && mImageProcessor != null) {
                // The processor may rebind framebuffers and the viewport, so they are saved and
                // restored around it for the screen pass.
                if(mGPUProcessing) {
                    int framebuffer[] = new int[1];
                    int viewport[] = new int[4];
                    GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, framebuffer, 0);
                    GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
                    mImageProcessor.processTexture(outputFrame, secondaryFrame);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
                    GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
                }
                // The processor's texture is preferred for display; otherwise the fallback below
                // uses secondaryFrame on the RGB path and outputFrame on the gray path.
                if (GPUSettings.getSettings().showProcessedImageAndBounds) {
                    displayFrame = mImageProcessor.getProcessedTexture();
                }
                mBounds = mImageProcessor.getBounds();
            }
        }
        long renderingStartTime = System.currentTimeMillis();

        // With this setting off, nothing is drawn or cleared to the screen this frame.
        if (GPUSettings.getSettings().showProcessedImageAndBounds) {
            if (displayFrame == null) {
                displayFrame = rgbInputEnabled ? secondaryFrame : outputFrame;
            }
            drawTextureToScreen(displayFrame);
            drawBoundsOverlay(mBounds);
        }

        runQueued(postDrawQueue);
        // Only frames that produced offscreen output are counted.
        if (frameReady && outputFrame != null) {
            frameCount++;
            timingCounter++;
            totalFrameTime += (renderingStartTime - startTime);
            // Every 50 timed frames the average is taken and the totals reset.
            if (timingCounter % 50 == 0) {
                averageFrameTime = totalFrameTime / ((double)timingCounter);
                timingCounter = 0;
                totalFrameTime = 0;
            }

            long time = System.currentTimeMillis();
            long timeDiff = time - fpsStartTime;
            // For example, 45 frames counted over 1500 ms give an fps of 30.
            if (timeDiff >= 1000) {
                fpsStartTime = time;
                fps = (int)(1000.0f * frameCount / timeDiff);
                frameCount = 0;
            }
        }
    }

    /**
     * Buffers are sized by the first frame and grow if a larger frame arrives. While an upload is still queued, new frames are
     * dropped, so at most one is pending. The runnable reads the data array on the GL thread when
     * it runs, not when this method is called.
     */
    public void onPreviewFrame(final byte[] data, final int width, final int height) {
        // For 1280x720 this is 921,600 bytes of Y and 460,800 bytes of chroma; when RGB input is
        // used, data must hold width*height*3/2 bytes.
        if (yBuffer == null || yBuffer.capacity() < width * height) {
            yBuffer = ByteBuffer.allocateDirect(width * height);
            yBuffer.order(ByteOrder.nativeOrder());
        }
        if (uvBuffer == null || uvBuffer.capacity() < width * height / 2) {
            uvBuffer = ByteBuffer.allocateDirect(width * height / 2);
            uvBuffer.order(ByteOrder.nativeOrder());
        }

        if(drawQueue.isEmpty()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    // Y plane as a luminance texture
                    yBuffer.clear();
                    yBuffer.put(data, 0, width * height);
                    yBuffer.position(0);
                    // The first upload allocates the texture at this frame's size. Later uploads
                    // replace its contents in place and must fit that size.
                    if (yTexture == NO_IMAGE) {
                        int[] outputTex = new int[1];
                        GLES20.glGenTextures(1, outputTex, 0);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTex[0]);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                                GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                                GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
                                width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE,
                                yBuffer);
                        yTexture = outputTex[0];
                    } else {
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
                        GLES20.glTexSubImage2D
                                (GLES20.GL_TEXTURE_2D,
                                        0, 0, 0, width, height,
                                        GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yBuffer);
                    }
                    grayInputEnabled = mImageProcessor != null && mImageProcessor.isGrayScaleInputTextureRequired();
                    rgbInputEnabled = mImageProcessor != null && mImageProcessor.isRGBInputTextureRequired();

                    // Chroma is uploaded at half width and half height as luminance-alpha, so each
                    // texel carries one interleaved pair of bytes: 1280x720 gives 640x360.
                    if (rgbInputEnabled) {
                        // interleaved UV plane as a luminance-alpha texture
                        uvBuffer.clear();
                        uvBuffer.put(data, width * height, width * height / 2);
                        uvBuffer.position(0);
                        if (uvTexture == NO_IMAGE) {
                            int[] outputTex = new int[1];
                            GLES20.glGenTextures(1, outputTex, 0);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTex[0]);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                                    GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                                    GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                                    GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                                    GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
                            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA,
                                    width / 2, height / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE,
                                    uvBuffer);
                            uvTexture = outputTex[0];
                        } else {
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uvTexture);
                            GLES20.glTexSubImage2D
                                    (GLES20.GL_TEXTURE_2D,
                                            0, 0, 0, width / 2, height / 2,
                                            GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, uvBuffer);
                        }
                    }
                    frameReady = true;
                    // On the CPU path the processor gets the same array the upload just read.
                    if (mImageProcessor != null && !mGPUProcessing) {
                        mImageProcessor.processByteData(data, width, height);
                    }

                    // previewWidth starts at 0, so the first frame always adopts its size. After
                    // that, only a change of width triggers the update, which recomputes the
                    // screen geometry and tells the processor.
                    if (previewWidth != width) {
                        previewWidth = width;
                        previewHeight = height;
                        if (mImageProcessor != null) {
                            mImageProcessor.setPreviewResoution(previewWidth, previewHeight);
                        }
                        updateVertexBuffers();
                    }
                }
            });
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        updateVertexBuffers();
        synchronized (mSurfaceChangedWaiter) {
            mSurfaceChangedWaiter.notifyAll();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * The task runs on the GL thread at the start of the next onDrawFrame.
     */
    protected void runOnDraw(final Runnable runnable) {
        synchronized (drawQueue) {
            drawQueue.add(runnable);
        }
    }

    /**
     * Recomputes the screen geometry immediately, using whatever surface and preview sizes are
     * known at that moment.
     */
    public void setRotation(final Rotation rotation) {
        this.rotation = rotation;
        updateVertexBuffers();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Does nothing when there is no processor, including after destroy.
     */
    public void setSettings(DocumentDetectionSettings settings) {
        if (mImageProcessor != null) {
            mImageProcessor.setSettings(settings);
        }
    }
}
