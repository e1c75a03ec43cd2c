/*
 * Drives camera id 0 through android.hardware.Camera and maps the SDK's Flash and FocusMode enums
 * onto the camera's string modes by ordinal. Calls are expected in the order open, an optional
 * setPreviewDisplay, then startPreview; close releases the camera, the texture and the surface
 * callback. Preview goes to the SurfaceHolder when one was set, otherwise to a new SurfaceTexture.
 * Autofocus movement is posted to the bus as FocusStateEvent, and one-shot preview frames and JPEG
 * pictures reach the SDK callbacks along with their size. Most methods do a get, change, set round
 * trip on the camera's parameters, so they need an open camera.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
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
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.FocusStateEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's back camera through the android.hardware.Camera API. Autofocus movement is posted
 * as FocusStateEvent; pictures are delivered as JPEG.
 */
@SuppressWarnings("deprecation")
public class CameraDeviceImpl implements CameraParameters2 {

    /**
     * Indexed by Flash ordinal, so the enum's order must match OFF, ON, AUTO here; for example
     * ordinal 2 selects FLASH_MODE_AUTO, and an ordinal past index 2 would throw.
     */
    private static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};
    /**
     * Indexed by FocusMode ordinal in the same way, with four entries at indexes 0 to 3.
     */
    private static final String[] FOCUS_MODES = {Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, Camera.Parameters.FOCUS_MODE_INFINITY};

    private final EventBus2 bus;
    /**
     * Null before open and after close; most methods dereference it without a check.
     */
    private Camera camera;
    /**
     * Filled by open for camera 0; only its orientation is read afterwards.
     */
    private final Camera.CameraInfo info = new Camera.CameraInfo();
    /**
     * Set by setPreviewDisplay; when null, startPreview renders into a SurfaceTexture instead.
     */
    private SurfaceHolder holder;
    /**
     * Owned here: replaced on each texture-based startPreview and released in close.
     */
    private SurfaceTexture texture;
    /**
     * True from startPreview until stopPreview or close; it decides whether surfaceCreated
     * attaches a new surface.
     */
    private boolean previewing;

    /** A preview surface made after the preview started is handed to the camera then. */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder created) {
            // Before the preview starts nothing is done, since startPreview sets the display
            // itself; only a surface created later is attached here.
            if (previewing) {
                try {
                    camera.setPreviewDisplay(created);
                } catch (IOException e) {
                    // Rethrown unchecked because the callback method cannot declare IOException.
                    throw new IllegalStateException(e);
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder changed, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder destroyed) {
        }
    };

    public CameraDeviceImpl(EventBus2 bus) {
        this.bus = bus;
    }

    @Override
    public void open() {
        camera = Camera.open(0);
        Camera.getCameraInfo(0, info);
    }

    @Override
    public void close() {
        // Each release is null-checked, so close may run before open or twice.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (holder != null) {
            // Unregistering keeps surfaceCreated from touching the released camera; holder stays
            // set and is reused by the next startPreview.
            holder.removeCallback(surfaceCallback);
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
        previewing = false;
    }

    @Override
    public void startPreview() {
        try {
            if (holder != null) {
                // The callback is registered so that a surface recreated while previewing is
                // attached again.
                camera.setPreviewDisplay(holder);
                holder.addCallback(surfaceCallback);
            } else {
                // The new texture is attached before the old one is released, so the camera never
                // renders into a released texture.
                SurfaceTexture old = texture;
                texture = new SurfaceTexture(10);
                camera.setPreviewTexture(texture);
                if (old != null) {
                    old.release();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Registered on every start, replacing the earlier callback; start is true when focus
        // begins moving and false when it stops.
        camera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
            @Override
            public void onAutoFocusMoving(boolean start, Camera c) {
                bus.post(new FocusStateEvent(start));
            }
        });
        // A display or texture must already be set on the camera, hence this comes last.
        camera.startPreview();
        previewing = true;
    }

    @Override
    public void stopPreview() {
        // A null check, so stopPreview after close only clears the flag.
        if (camera != null) {
            camera.stopPreview();
        }
        previewing = false;
    }

    @Override
    public boolean isPreviewing() {
        return previewing;
    }

    @Override
    public void requestPreviewFrame(final PreviewCallback previewCallback, final byte[] recycleBuffer) {
        // One-shot: only the next frame is delivered, so each frame needs another call. The copy
        // takes the shorter length, e.g. a 460800-byte frame into a 300000-byte buffer copies
        // 300000 bytes, and the callback still receives the camera's own data array.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                if (recycleBuffer != null) {
                    System.arraycopy(data, 0, recycleBuffer, 0, Math.min(data.length, recycleBuffer.length));
                }
                // Read from the parameters at delivery time, so it is the preview size then in
                // effect.
                Point size = getFrameSize();
                previewCallback.onPreviewFrame(data, size.x, size.y);
            }
        });
    }

    @Override
    public void takePicture(final ShutterCallback shutterCallback, final PictureCallback pictureCallback) {
        // The shutter is wrapped only when one is given; the null raw callback asks for no raw
        // data.
        camera.takePicture(shutterCallback == null ? null : new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                shutterCallback.onShutter();
            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // Read from the parameters before the preview is restarted.
                Point size = getPictureSize();
                // the preview stops with every picture
                c.startPreview();
                // A null pictureCallback is allowed; the preview is restarted either way.
                if (pictureCallback != null) {
                    pictureCallback.onPictureTaken(data, ImageFormat.JPEG, size.x, size.y);
                }
            }
        });
    }

    @Override
    public void setFocusCallback(final FocusCallback focusCallback) {
        // Starts an autofocus run now and reports its success once to focusCallback.
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera c) {
                focusCallback.onFocus(success);
            }
        });
    }

    @Override
    public void cancelAutoFocus() {
        if (camera != null) {
            camera.cancelAutoFocus();
        }
    }

    @Override
    public Point getFrameSize() {
        // Frames delivered by requestPreviewFrame carry this size.
        return getPreviewSize();
    }

    @Override
    public int getOrientation() {
        // The CameraInfo angle in degrees by which the camera image must be rotated clockwise for
        // the device's natural orientation.
        return info.orientation;
    }

    @Override
    public boolean isVideoSnapshotSupported() {
        return camera.getParameters().isVideoSnapshotSupported();
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {
        // Only stored; it takes effect at the next startPreview.
        this.holder = holder;
    }

    @Override
    public void setDisplayOrientation(int degrees) {
        camera.setDisplayOrientation(degrees);
    }

    @Override
    public void setErrorListener(final CameraCallback callback) {
        camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera c) {
                // Every camera error code is reported as onResult(false); the code itself is
                // dropped.
                callback.onResult(false);
            }
        });
    }

    @Override
    public void setListener(PlayerListener listener) {
        // a device camera has no player
    }

    @Override
    public void setFlashMode(Flash flashMode) {
        // An unsupported mode, or a null supported list as on a camera without flash, is ignored
        // silently.
        Camera.Parameters p = camera.getParameters();
        String mode = FLASH_MODES[flashMode.ordinal()];
        if (p.getSupportedFlashModes() != null && p.getSupportedFlashModes().contains(mode)) {
            p.setFlashMode(mode);
            camera.setParameters(p);
        }
    }

    @Override
    public Flash getFlashMode() {
        int i = indexOf(FLASH_MODES, camera.getParameters().getFlashMode());
        // A null or unlisted camera mode gives -1 and reads as OFF; otherwise the index becomes
        // the Flash of that ordinal.
        return i < 0 ? Flash.OFF : Flash.values()[i];
    }

    @Override
    public void setFocusMode(FocusMode focusMode) {
        Camera.Parameters p = camera.getParameters();
        // Unlike setFlashMode, no support check is made before setting.
        p.setFocusMode(FOCUS_MODES[focusMode.ordinal()]);
        camera.setParameters(p);
    }

    @Override
    public FocusMode getFocusMode() {
        int i = indexOf(FOCUS_MODES, camera.getParameters().getFocusMode());
        // An unlisted camera mode, such as macro, reads as AUTO.
        return i < 0 ? FocusMode.AUTO : FocusMode.values()[i];
    }

    @Override
    public Point getPreviewSize() {
        Camera.Size s = camera.getParameters().getPreviewSize();
        return new Point(s.width, s.height);
    }

    @Override
    public Point getPictureSize() {
        Camera.Size s = camera.getParameters().getPictureSize();
        return new Point(s.width, s.height);
    }

    @Override
    public void setPreviewSize(Point previewSize) {
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(previewSize.x, previewSize.y);
        camera.setParameters(p);
    }

    @Override
    public void setPictureSize(Point pictureSize) {
        Camera.Parameters p = camera.getParameters();
        p.setPictureSize(pictureSize.x, pictureSize.y);
        camera.setParameters(p);
    }

    @Override
    public List<FocusArea> getFocusAreas() {
        List<FocusArea> areas = new ArrayList<>();
        List<Camera.Area> cameraAreas = camera.getParameters().getFocusAreas();
        // A null area list from the camera yields an empty list.
        if (cameraAreas != null) {
            for (Camera.Area a : cameraAreas) {
                areas.add(new FocusArea(a.rect, a.weight));
            }
        }
        return areas;
    }

    @Override
    public void setFocusAreas(List<FocusArea> focusAreas) {
        List<Camera.Area> areas = new ArrayList<>();
        // focusAreas must be non-null; order and weights are kept.
        for (FocusArea a : focusAreas) {
            areas.add(new Camera.Area(a.getRect(), a.getWeight()));
        }
        Camera.Parameters p = camera.getParameters();
        p.setFocusAreas(areas);
        camera.setParameters(p);
    }

    @Override
    public int getMaxNumFocusAreas() {
        return camera.getParameters().getMaxNumFocusAreas();
    }

    @Override
    public int getPictureFormat() {
        return camera.getParameters().getPictureFormat();
    }

    @Override
    public int getPreviewFormat() {
        return camera.getParameters().getPreviewFormat();
    }

    @Override
    public List<Flash> getSupportedFlashModes() {
        List<Flash> modes = new ArrayList<>();
        List<String> supported = camera.getParameters().getSupportedFlashModes();
        for (Flash f : Flash.values()) {
            // Lists only modes the three-entry mapping covers, in enum order; a null supported
            // list yields an empty list.
            if (supported != null && supported.contains(FLASH_MODES[f.ordinal()])) {
                modes.add(f);
            }
        }
        return modes;
    }

    @Override
    public List<FocusMode> getSupportedFocusModes() {
        List<FocusMode> modes = new ArrayList<>();
        List<String> supported = camera.getParameters().getSupportedFocusModes();
        for (FocusMode f : FocusMode.values()) {
            if (supported != null && supported.contains(FOCUS_MODES[f.ordinal()])) {
                modes.add(f);
            }
        }
        return modes;
    }

    @Override
    public List<Point> getSupportedPictureSizes() {
        return toPoints(camera.getParameters().getSupportedPictureSizes());
    }

    @Override
    public List<Point> getSupportedPreviewSizes() {
        return toPoints(camera.getParameters().getSupportedPreviewSizes());
    }

    private static List<Point> toPoints(List<Camera.Size> sizes) {
        List<Point> points = new ArrayList<>();
        for (Camera.Size s : sizes) {
            points.add(new Point(s.width, s.height));
        }
        return points;
    }

    /**
     * Compares with values[i].equals(value), so a null value returns -1 instead of throwing.
     */
    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
