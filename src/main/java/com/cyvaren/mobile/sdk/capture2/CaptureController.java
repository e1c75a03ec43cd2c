/*
 * Watches frames from the event bus and starts at most one capture at a time once a frame
 * satisfies the inherited stage chain. SensorStateEvent switches between the start and stop
 * handlers. CaptureModeEvent chooses between posting the frame's bitmap as a CaptureImageEvent and
 * posting a CaptureRequestEvent. CaptureImageEvent clears the in-progress flag so the next
 * qualifying frame can trigger again. The injector registers the controller on the bus only after
 * filling its fields.
 */
package com.cyvaren.mobile.sdk.capture2;

import android.os.Handler;
import android.os.Looper;

import com.cyvaren.mobile.sdk._internal.camera.CameraManager;
import com.cyvaren.mobile.sdk.analysis.ImageQualityChecker;
import com.cyvaren.mobile.sdk.analysis.SensorOrientationListener;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.capture3.CaptureStage;
import com.cyvaren.mobile.sdk.capture3.DetectionGate;
import com.cyvaren.mobile.sdk.capture3.FrameBroadcastStage;
import com.cyvaren.mobile.sdk.capture3.GatedStage;
import com.cyvaren.mobile.sdk.capture3.LevelGate;
import com.cyvaren.mobile.sdk.capture3.PageDetectStage;
import com.cyvaren.mobile.sdk.capture3.StabilityGate;
import com.cyvaren.mobile.sdk.capture3.StageChain;
import com.cyvaren.mobile.sdk.event.CaptureImageEvent;
import com.cyvaren.mobile.sdk.event.CaptureModeEvent;
import com.cyvaren.mobile.sdk.event.CaptureRequestEvent;
import com.cyvaren.mobile.sdk.event.Frame;
import com.cyvaren.mobile.sdk.event.SensorStateEvent;
import com.squareup.otto.Subscribe;

/**
 * Chain of capture stages. Frames that pass the chain trigger a capture, either by posting
 * the captured image directly or by posting a capture request.
 */
public class CaptureController extends StageChain {
    EventBus2 bus;
    CaptureStage focusComponent;
    FrameBroadcastStage levelComponent;
    PageDetectStage stabilityComponent;
    StabilityGate continuousComponent;
    GatedStage pageDetectComponent;
    LevelGate thresholdComponent;
    DetectionGate imageCaptureComponent;
    OrientationTracker levelStatsLogger;
    CaptureStatsLogger statsLogger;
    SensorOrientationListener imageProcessor;
    ImageQualityChecker imageQualityChecker;
    CameraManager cameraManager;

    /**
     * Guards the start and stop work, so repeated SensorStateEvents with the same state do nothing
     * extra.
     */
    private boolean started = false;
    private boolean immediateCapture;
    /**
     * Set when a capture is triggered and cleared by a CaptureImageEvent or by stop. While it is
     * set, frames are ignored.
     */
    private boolean capturing;

    private void onStart() {
        if (!started) {
            remove(focusComponent);
            remove(levelComponent);
            remove(stabilityComponent);
            remove(continuousComponent);
            remove(pageDetectComponent);
            remove(thresholdComponent);
            remove(imageCaptureComponent);
            started = true;
        }
    }


    private void onStop() {
        capturing = false;
        if (started) {
            contains(focusComponent);
            contains(levelComponent);
            contains(stabilityComponent);
            contains(continuousComponent);
            contains(pageDetectComponent);
            contains(thresholdComponent);
            contains(imageCaptureComponent);
            started = false;
        }
    }


    public void register(EventBus2 bus) {
        bus.register(this);
    }


    @Subscribe
    public void onStartStop(SensorStateEvent event) {
        if (event.active) {
            onStart();
        }
        else {
            onStop();
        }
    }


    @Subscribe
    public void onImmediateCaptureChanged(CaptureModeEvent event) {
        immediateCapture = event.immediate;
    }


    @Subscribe
    public void onImageCapturedDone(CaptureImageEvent event) {
        capturing = false;
    }


    @Subscribe
    public void onFrameAvailable(final Frame frame) {
        // Because of short-circuit order, removeMatching is not called for frames that arrive
        // while a capture is still pending.
        if (!capturing && removeMatching(frame)) {
            capturing = true;

            if (immediateCapture) {
                // The bitmap is taken on the thread that delivered the frame, before the post, and
                // only the event is handed to the main thread.
                final CaptureImageEvent captureEvent = new CaptureImageEvent(frame.getBitmap(true));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        bus.post(captureEvent);
                    }
                });
            }
            else {
                // This branch posts on the calling thread, and capturing stays set until a
                // CaptureImageEvent or a stop arrives.
                bus.post(new CaptureRequestEvent());
            }
        }
    }
}
