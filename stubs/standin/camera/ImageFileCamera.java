// Stand-in for the device camera (a host device that tests and desktop runs do not have): a
// CameraParameters2 whose preview frames and pictures come from an image file. Each requested
// preview frame is the file converted to NV21, delivered on the main looper one frame interval
// later and drawn on the preview display's surface (when it has one to draw on); a picture is the
// file as JPEG; autofocus always succeeds.
package standin.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.mobile.sdk._internal.camera.CameraCallback;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;
import com.cyvaren.mobile.sdk._internal.camera.FocusArea;
import com.cyvaren.mobile.sdk._internal.camera.FocusCallback;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.PictureCallback;
import com.cyvaren.mobile.sdk._internal.camera.PlayerListener;
import com.cyvaren.mobile.sdk._internal.camera.PreviewCallback;
import com.cyvaren.mobile.sdk._internal.camera.ShutterCallback;
import com.cyvaren.mobile.sdk.capture2.BitmapYuvConverter;
import com.cyvaren.mobile.sdk.capture2.YuvConverter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageFileCamera implements CameraParameters2 {

    public static final long FRAME_INTERVAL_MS = 66;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap image;
    private byte[] nv21;
    private boolean open;
    private boolean previewing;
    private Flash flash = Flash.OFF;
    private FocusMode focusMode = FocusMode.AUTO;
    private int picturesTaken;
    private SurfaceHolder display;

    public ImageFileCamera(String imagePath) {
        setImageFile(imagePath);
    }

    /** Changes the scene the camera sees from the next frame on. */
    public void setImageFile(String imagePath) {
        byte[] bytes;
        try {
            bytes = java.nio.file.Files.readAllBytes(new java.io.File(imagePath).toPath());
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException(e);
        }
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (decoded == null) {
            throw new IllegalArgumentException("not an image: " + imagePath);
        }
        // NV21 needs even sizes
        image = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth() & ~1, decoded.getHeight() & ~1);
        nv21 = new BitmapYuvConverter(new YuvConverter()).toYuvBytes(image);
    }

    public boolean isOpen() {
        return open;
    }

    public int getPicturesTaken() {
        return picturesTaken;
    }

    /** The holder of the surface the preview is shown on. */
    public SurfaceHolder getPreviewDisplay() {
        return display;
    }

    @Override public void open() { open = true; }

    @Override public void close() { open = false; previewing = false; handler.removeCallbacksAndMessages(null); }

    @Override public void startPreview() { previewing = true; }

    @Override public void stopPreview() { previewing = false; handler.removeCallbacksAndMessages(null); }

    @Override public boolean isPreviewing() { return previewing; }

    @Override
    public void requestPreviewFrame(final PreviewCallback previewCallback, final byte[] recycleBuffer) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (previewing) {
                    show();
                    byte[] frame = nv21.clone();
                    if (recycleBuffer != null) {
                        System.arraycopy(frame, 0, recycleBuffer, 0, Math.min(frame.length, recycleBuffer.length));
                    }
                    previewCallback.onPreviewFrame(frame, image.getWidth(), image.getHeight());
                }
            }
        }, FRAME_INTERVAL_MS);
    }

    private void show() {
        Canvas canvas = display == null ? null : display.lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(image, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            display.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void takePicture(final ShutterCallback shutterCallback, final PictureCallback pictureCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                picturesTaken++;
                if (shutterCallback != null) {
                    shutterCallback.onShutter();
                }
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
                if (pictureCallback != null) {
                    pictureCallback.onPictureTaken(jpeg.toByteArray(), ImageFormat.JPEG, image.getWidth(), image.getHeight());
                }
            }
        });
    }

    @Override
    public void setFocusCallback(final FocusCallback focusCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Focus is reported as successful every time, posted at once on the main looper,
                // whereas a device camera can report that focusing failed.
                focusCallback.onFocus(true);
            }
        });
    }

    @Override public void cancelAutoFocus() { }

    @Override public Point getFrameSize() { return new Point(image.getWidth(), image.getHeight()); }

    /**
     * A fixed 0 is returned here, while a device camera reports the angle its sensor is mounted
     * at, which is often not 0 on phones.
     */
    @Override public int getOrientation() { return 0; }

    @Override public boolean isVideoSnapshotSupported() { return false; }

    @Override public void setPreviewDisplay(SurfaceHolder holder) { display = holder; }

    @Override public void setDisplayOrientation(int degrees) { }

    @Override public void setErrorListener(CameraCallback callback) { }

    @Override public void setListener(PlayerListener listener) { }

    @Override public void setFlashMode(Flash flashMode) { flash = flashMode; }

    @Override public Flash getFlashMode() { return flash; }

    @Override public void setFocusMode(FocusMode mode) { focusMode = mode; }

    @Override public FocusMode getFocusMode() { return focusMode; }

    @Override public Point getPreviewSize() { return getFrameSize(); }

    @Override public Point getPictureSize() { return getFrameSize(); }

    /**
     * The requested size is ignored, so preview frames always keep the image's own size, trimmed
     * to even sides, whereas a device camera delivers frames at the preview size it was set to.
     */
    @Override public void setPreviewSize(Point previewSize) { }

    @Override public void setPictureSize(Point pictureSize) { }

    @Override public List<FocusArea> getFocusAreas() { return new ArrayList<>(); }

    @Override public int getMaxNumFocusAreas() { return 0; }

    @Override public int getPictureFormat() { return ImageFormat.JPEG; }

    @Override public int getPreviewFormat() { return ImageFormat.NV21; }

    @Override public void setFocusAreas(List<FocusArea> focusAreas) { }

    @Override public List<Flash> getSupportedFlashModes() { return java.util.Arrays.asList(Flash.values()); }

    @Override public List<FocusMode> getSupportedFocusModes() { return Collections.singletonList(FocusMode.AUTO); }

    @Override public List<Point> getSupportedPictureSizes() { return Collections.singletonList(getFrameSize()); }

    @Override public List<Point> getSupportedPreviewSizes() { return Collections.singletonList(getFrameSize()); }
}
