/*
 * Owns one capture camera between start and stop and links it to the event bus. start opens the
 * camera, applies the flash, starts focus handling and the preview, then begins a chain in which
 * each preview frame is posted and the next one requested. While registered, capture requests take
 * one picture at a time and post it upright as a bitmap. stop reverses these steps and ends the
 * chain.
 */
package com.cyvaren.mobile.sdk._internal.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;

import com.cyvaren.kmc.kui.uicontrols.Utility;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.CaptureImageEvent;
import com.cyvaren.mobile.sdk.event.CaptureRequestEvent;
import com.cyvaren.mobile.sdk.event.Frame;
import com.cyvaren.mobile.sdk.event.SensorStateEvent;
import com.cyvaren.mobile.sdk.focus.AutoFocusAdapter;
import com.cyvaren.mobile.sdk.focus.ContinuousFocusController;
import com.cyvaren.mobile.sdk.focus.InfinityFocusController;
import com.cyvaren.mobile.sdk.focus.PictureFocusController;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Runs a capture camera for the capture bus: opens it, starts its preview and a focus strategy,
 * posts every preview frame as a Frame, takes a picture on each CaptureRequestEvent and posts it
 * as a CaptureImageEvent. Start and stop are reported with a SensorStateEvent.
 */
public class CameraManager {

    private final CameraParameters2 camera;
    private EventBus2 bus;
    private AutoFocusAdapter focusAdapter;
    private FocusModeStrategy focusStrategy;
    private Flash flash = Flash.AUTO;
    private boolean running;
    /**
     * True from a picture request until its callback runs; requests arriving in the meantime are
     * dropped.
     */
    private boolean takingPicture;

    private final PreviewCallback previewCallback = new PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, int width, int height) {
            if (running) {
                bus.post(new Frame(data, width, height, camera.getOrientation()));
                // Checked again because stop may have run while the frame was being posted. Only
                // then is the next frame requested, so at most one request is pending at a time.
                if (running) {
                    camera.requestPreviewFrame(this, null);
                }
            }
        }
    };

    public CameraManager(CameraParameters2 camera) {
        this.camera = camera;
    }

    public CameraParameters2 getCamera() {
        return camera;
    }

    public boolean isRunning() {
        return running;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
        // When stopped, the value is only stored, and start applies it.
        if (running) {
            camera.setFlashMode(flash);
        }
    }

    public void start(EventBus2 bus) {
        if (running) {
            return;
        }
        this.bus = bus;
        camera.open();
        camera.setFlashMode(flash);
        focusAdapter = new AutoFocusAdapter(bus);
        focusAdapter.start(camera);
        bus.register(this);
        camera.startPreview();
        // Set before the first frame is requested, since the preview callback drops frames while
        // running is false.
        running = true;
        bus.post(new SensorStateEvent(true));
        // Chosen after the bus field is set, because the focus controllers are built with it.
        focusStrategy = chooseFocusStrategy(camera.getSupportedFocusModes());
        focusStrategy.start(camera);
        camera.requestPreviewFrame(previewCallback, null);
    }

    public void stop() {
        if (!running) {
            return;
        }
        // Cleared first so an in-flight preview callback neither posts nor requests another frame.
        running = false;
        focusStrategy.stop();
        bus.post(new SensorStateEvent(false));
        bus.unregister(this);
        focusAdapter.stop();
        camera.stopPreview();
        camera.close();
    }

    private FocusModeStrategy chooseFocusStrategy(List<FocusMode> modes) {
        // Preference order is continuous picture, continuous video, single autofocus, then
        // infinity. For example, modes [AUTO, CONTINUOUS_VIDEO] give a continuous controller in
        // video mode.
        if (modes.contains(FocusMode.CONTINUOUS_PICTURE)) {
            return new ContinuousFocusController(bus, FocusMode.CONTINUOUS_PICTURE);
        }
        if (modes.contains(FocusMode.CONTINUOUS_VIDEO)) {
            return new ContinuousFocusController(bus, FocusMode.CONTINUOUS_VIDEO);
        }
        if (modes.contains(FocusMode.AUTO)) {
            return new PictureFocusController(bus);
        }
        return new InfinityFocusController(bus);
    }

    @Subscribe
    public void onCaptureRequest(CaptureRequestEvent event) {
        if (!running || takingPicture) {
            return;
        }
        takingPicture = true;
        camera.takePicture(null, new PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, int format, int width, int height) {
                takingPicture = false;
                // NV21 data is converted directly, and any other format is decoded as compressed
                // image bytes. The bitmap is then rotated clockwise by the camera orientation,
                // e.g. 90 degrees.
                Bitmap bitmap = format == ImageFormat.NV21
                        ? Utility.nv21ToBitmap(data, width, height)
                        : BitmapFactory.decodeByteArray(data, 0, data.length);
                bus.post(new CaptureImageEvent(Utility.Rotate(bitmap, camera.getOrientation())));
            }
        });
    }
}
