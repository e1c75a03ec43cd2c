package com.cyvaren.mobile.sdk.focus;

import com.cyvaren.mobile.sdk._internal.camera.CameraCallback;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;
import com.cyvaren.mobile.sdk._internal.camera.FocusCallback;
import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.CameraModeRequest;
import com.cyvaren.mobile.sdk.event.CaptureCallbackEvent;
import com.squareup.otto.Subscribe;

/**
 * Carries out the focus requests posted on the bus on the current camera: a CaptureCallbackEvent
 * runs autofocus and reports the result to its callback, a CameraModeRequest sets the focus mode.
 * Requests arriving while no camera is set are answered with a failed result. As a focus strategy
 * it serves the camera it is started on until stopped.
 */
public class AutoFocusAdapter implements FocusModeStrategy {
    EventBus2 _bus;
    private CameraParameters2 camera;

    public AutoFocusAdapter(EventBus2 bus) {
        _bus = bus;
    }

    @Override
    public void start(CameraParameters2 camera) {
        this.camera = camera;
        _bus.register(this);
    }

    @Override
    public void stop() {
        _bus.unregister(this);
        camera = null;
    }

    @Subscribe
    public void onFocusRequest(final CaptureCallbackEvent event) {
        final CameraCallback callback = event.callback;
        final CameraParameters2 current = camera;
        if (current == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        current.setFocusCallback(new FocusCallback() {
            @Override
            public void onFocus(boolean focused) {
                if (callback != null) {
                    callback.onResult(focused);
                }
            }
        });
    }

    @Subscribe
    public void onModeRequest(CameraModeRequest request) {
        if (camera != null) {
            camera.setFocusMode(request.mode);
        }
    }
}
