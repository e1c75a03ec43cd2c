/*
 * Runs one autofocus pass over the bus. start switches the camera to AUTO, posts FocusStartedEvent
 * and then posts a CaptureCallbackEvent, which a subscriber such as AutoFocusAdapter carries out.
 * The result comes back as a FocusChangedEvent, and stop cancels a pass that is still in progress.
 */
package com.cyvaren.mobile.sdk.focus;

import com.cyvaren.mobile.sdk._internal.camera.CameraCallback;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.CaptureCallbackEvent;
import com.cyvaren.mobile.sdk.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk.event.FocusStartedEvent;

/**
 * Focus strategy for cameras with autofocus only: sets AUTO and requests one focus run, whose
 * result is posted as a FocusChangedEvent.
 */
public class PictureFocusController implements FocusModeStrategy {
    EventBus2 _bus;
    private CameraParameters2 camera;

    /**
     * This constructor leaves _bus null, so _bus must be assigned before start posts to it.
     */
    public PictureFocusController() {
    }

    public PictureFocusController(EventBus2 bus) {
        _bus = bus;
    }

    @Override
    public void start(CameraParameters2 camera) {
        this.camera = camera;
        camera.setFocusMode(FocusMode.AUTO);
        _bus.post(new FocusStartedEvent());
        _bus.post(new CaptureCallbackEvent(new CameraCallback() {
            @Override
            public void onResult(boolean success) {
                _bus.post(new FocusChangedEvent(success));
            }
        }));
    }

    @Override
    public void stop() {
        // A stop before any start has no camera to cancel.
        if (camera != null) {
            camera.cancelAutoFocus();
        }
    }
}
