package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.mobile.sdk._internal.camera.CameraCallback;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;
import com.cyvaren.mobile.sdk._internal.camera.FileHandle;
import com.cyvaren.mobile.sdk._internal.camera.FocusArea;
import com.cyvaren.mobile.sdk._internal.camera.FocusCallback;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.camera.PictureCallback;
import com.cyvaren.mobile.sdk._internal.camera.PlayerListener;
import com.cyvaren.mobile.sdk._internal.camera.PreviewCallback;
import com.cyvaren.mobile.sdk._internal.camera.ShutterCallback;
import com.cyvaren.mobile.sdk._internal.camera.VideoPlayer;
import com.cyvaren.mobile.sdk.bus.Log2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for a camera by playing a video file. Preview and picture frames are taken from the
 * file at the player's current position and converted to NV21.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public final class VideoCamera
        implements
        CameraParameters2,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private static final String TAG = VideoCamera.class.getSimpleName();

    private final FileHandle videoFile;
    private VideoPlayer videoPlayer;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private MediaMetadataRetriever metadataRetriever;
    private CompletionListener completionListener = null;
    /**
     * Runs frame extraction and conversion on its own looper thread, which is started in the
     * constructor.
     */
    Handler handler;

    private final boolean playbackEnabled = true;
    private boolean isPreviewing = false;
    PreviewFrameTask frameTask = new PreviewFrameTask(this);

    public VideoCamera(IVideoResourceProvider videoResourceProvider, VideoPlayer player) {
        if (player == null) {
            throw new IllegalArgumentException("player cannot be null");
        }
        if (videoResourceProvider == null) {
            throw new IllegalArgumentException("videoResourceProvider cannot be null");
        }

        videoPlayer = player;
        videoFile = videoResourceProvider.getFileProvider();
        // The file is checked here because both the retriever below and startPreview() read the
        // same descriptor region.
        if (videoFile == null || !videoFile.exists()) {
            throw new IllegalArgumentException("fileProvider and the file it provides cannot be null");
        }

        metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(videoFile.getFileDescriptor(), videoFile.getOffset(), videoFile.getLength());

        HandlerThread handlerThread = new HandlerThread("Media Retriever Handler Thread");
        handlerThread.start();
        Looper handlerLooper = handlerThread.getLooper();
        handler = new Handler(handlerLooper);
    }

    /**
     * Repeats while preview runs: it queues one frame task, then schedules itself again. It is
     * stopped only by removing it from the handler.
     */
    private Runnable frameRepeater = new Runnable() {
        @Override
        public void run() {
            handler.post(frameTask);
            handler.postDelayed(this, 66); // i.e. about 15 fps
        }
    };

    /**
     * Converts ARGB-8888 to YUV420 color format
     *
     * @param outYuv destination buffer for the NV21 data
     * @param rgb    source ARGB pixels
     * @param width  pixels width. Should be even
     * @param height pixels height. Should be even
     */

    private void argbToYuv(byte[] outYuv, int[] rgb, int width, int height) {
        // Coefficients are the integer BT.601 form with Y in 16..235. For white (255,255,255): y =
        // (56100+128)>>8 + 16 = 235, u = v = 128.
        int y, u, v, r, g, b, i = 0, a, index = 0;
        int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;

        for (int j = 0; j < height; j++) {
            for (i = 0; i < width; i++) {
                index = j * width + i;

                a = (rgb[index] & 0xff000000) >> 24; // a is not used obviously
                r = (rgb[index] & 0xff0000) >> 16;
                g = (rgb[index] & 0xff00) >> 8;
                b = (rgb[index] & 0xff) >> 0;

                // well known RGB to YUV algorithm
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                //    pixel AND every other scanline.
                // ---Y---
                outYuv[yIndex++] = (byte) ((y < 0) ? 0 : ((y > 255) ? 255 : y));

                // ---V and U---
                if ((j % 2 == 0) && (index % 2 == 0)) {
                    outYuv[uvIndex++] = (byte) ((v < 0) ? 0 : ((v > 255) ? 255 : v));
                    outYuv[uvIndex++] = (byte) ((u < 0) ? 0 : ((u > 255) ? 255 : u));
                }

            }
        }
    }

    /**
     * The buffer is Y plus half again for the VU pairs. For 640x480 that is 307200 + 153600 =
     * 460800 bytes.
     */
    private byte[] toYuv(int width, int height, Bitmap bitmap) {
        int[] rgb = new int[width * height];
        bitmap.getPixels(rgb, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[(width * height * 3) / 2];
        // TODO:  Instrument performance and check it.
        argbToYuv(yuv, rgb, width, height);

        // The bitmap passed in is recycled here. Callers may still read its size but must not read
        // its pixels afterwards.
        bitmap.recycle();
        return yuv;
    }


    /**
     * Returns null unless the player is playing. An invalid player state also yields null rather
     * than an exception.
     */
    final Bitmap getCurrentFrame() {
        Bitmap bitmap = null;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                int pos = mediaPlayer.getCurrentPosition();
                // The player reports milliseconds and getFrameAtTime expects microseconds, so 1500
                // ms becomes 1500000.
                long pos2 = pos * 1000L;
                bitmap = metadataRetriever.getFrameAtTime(pos2, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (IllegalStateException exception) {
                // player not in a valid state; no frame is returned
            }
        }
        return bitmap;
    }

    /**
     * @param bitmap
     * @return the byte array of a frame from the video file or null if there are none available.
     */
    final byte[] getFrameBytes(Bitmap bitmap) {
        byte[] frameBytes = null;
        if (bitmap != null) {
            frameBytes = toYuv(bitmap.getWidth(), bitmap.getHeight(), bitmap);
        }
        return frameBytes;
    }


    @Override
    public void setErrorListener(CameraCallback videoPlayerViewImplCameraCallback) {
        videoPlayer.setErrorListener(videoPlayerViewImplCameraCallback);
    }

    @Override
    public void setListener(PlayerListener playerListener) {
        videoPlayer.setListener(playerListener);
    }

    @Override
    public void setFlashMode(Flash flash) {
        // Video does not support flash via API.
    }

    @Override
    public void setFocusMode(FocusMode focusMode) {
        // Video does not support this feature via API.
    }

    @Override
    public void setFocusCallback(FocusCallback focusCallback) {
        // Video does not support this feature via API.
    }

    @Override
    public void requestPreviewFrame(PreviewCallback previewCallback, byte[] pointRecycleBuffer) {
        frameTask.setCallback(previewCallback);
        frameTask.storeFrame(pointRecycleBuffer);
    }

    @Override
    public void takePicture(ShutterCallback shutterCallback, PictureCallback pictureCallback) {
        if (shutterCallback != null) {
            shutterCallback.onShutter();
        }
        // The frame is taken from the running video, so its size is the video's own size.
        Bitmap bitmap = getCurrentFrame();
        byte[] frame = getFrameBytes(bitmap);
        if (frame != null && pictureCallback != null) {
            pictureCallback.onPictureTaken(frame, ImageFormat.NV21, bitmap.getWidth(), bitmap.getHeight());
        }
        // Frame delivery stops after a picture, but the player keeps playing.
        handler.removeCallbacks(frameTask);
        handler.removeCallbacks(frameRepeater);
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void cancelAutoFocus() {
        // Video does not support this feature via API.
    }

    @Override
    public Flash getFlashMode() {
        // Video does not support this feature via API.
        return Flash.OFF;
    }

    @Override
    public FocusMode getFocusMode() {
        // Video does not support this feature via API.
        return FocusMode.AUTO;
    }

    @Override
    public Point getFrameSize() {
        // Decodes a whole frame just to learn the video's size, then frees it.
        Bitmap prevFrame = metadataRetriever.getFrameAtTime();
        Point pointRet = new Point(prevFrame.getWidth(), prevFrame.getHeight());
        prevFrame.recycle();
        return pointRet;
    }

    @Override
    public Point getPictureSize() {
        return getFrameSize();
    }

    @Override
    public Point getPreviewSize() {
        return getFrameSize();
    }

    @Override
    public List<FocusArea> getFocusAreas() {
        // Video does not support this feature via API.
        return new ArrayList<FocusArea>();
    }

    @Override
    public int getMaxNumFocusAreas() {
        // Video does not support this feature via API.
        return 0;
    }

    @Override
    public int getOrientation() {
        // Video does not provide orientation meta data.
        return 0;
    }

    /**
     * Returns image format corresponding to the android.graphics format int values
     */
    @Override
    public int getPictureFormat() {
        // This class produces NV21 only, from getFrameBytes(), which is an android.graphics format
        return ImageFormat.NV21;
    }

    /**
     * Returns image format corresponding to the android.graphics format int values
     */
    @Override
    public int getPreviewFormat() {
        // This class produces NV21 only, from getFrameBytes(), which is an android.graphics format
        return ImageFormat.NV21;
    }

    @Override
    public boolean isPreviewing() {
        return isPreviewing;
    }

    @Override
    public boolean isVideoSnapshotSupported() {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionListener != null) {
            completionListener.onPlaybackEnded();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void close() {
        Log2.errorTagged("Video player: close");
        handler.removeCallbacks(frameTask);
        handler.removeCallbacks(frameRepeater);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;

        isPreviewing = false;

        videoFile.close();
    }

    @Override
    public void open() {
        Log2.errorTagged("Video player: open");
        mediaPlayer = new MediaPlayer();
        isPreviewing = false;
    }

    /**
     * Not supported in video camera emulation.
     */
    @Override
    public void setDisplayOrientation(int i) {
        // n/a
    }

    @Override
    public void setFocusAreas(List<FocusArea> focusAreas) {
        // n/a
    }

    @Override
    public void setPictureSize(Point pictureSize) {
        // n/a
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder support) {
        surfaceHolder = support;
    }

    @Override
    public void setPreviewSize(Point previewSize) {
    }

    @Override
    public void startPreview() {
        Log2.errorTagged("Video player: startPreview");
        if (!mediaPlayer.isPlaying()) {
            try {
                // reset() brings a reused player back to the idle state, where setDataSource is
                // allowed.
                mediaPlayer.reset();
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setDataSource(videoFile.getFileDescriptor(), videoFile.getOffset(), videoFile.getLength());
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setLooping(true);

                // prepare() is synchronous, so start() directly after it is valid.
                mediaPlayer.prepare();
                mediaPlayer.start();
                isPreviewing = true;

                if (playbackEnabled) {
                    handler.post(frameRepeater);
                }
                videoPlayer.seekTo(mediaPlayer.getDuration());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopPreview() {
        Log2.errorTagged("Video player: stopPreview()");
        // Frame work is removed first. A task that still runs afterwards finds the player stopped
        // and delivers nothing.
        if (mediaPlayer.isPlaying()) {
            handler.removeCallbacks(frameTask);
            handler.removeCallbacks(frameRepeater);
            videoPlayer.stop();
            mediaPlayer.stop();
        }
        isPreviewing = false;
    }

    @Override
    public List<Flash> getSupportedFlashModes() {
        return new ArrayList<Flash>() {{
            add(Flash.OFF);
        }};
    }

    @Override
    public List<FocusMode> getSupportedFocusModes() {
        return new ArrayList<FocusMode>() {{
            add(FocusMode.AUTO);
        }};
    }

    @Override
    public List<Point> getSupportedPictureSizes() {
        return new ArrayList<Point>() {{
            add(getFrameSize());
        }};
    }

    @Override
    public List<Point> getSupportedPreviewSizes() {
        return new ArrayList<Point>() {{
            add(getFrameSize());
        }};
    }
}
