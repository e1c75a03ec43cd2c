/*
 * Runs the guidance of a capture. The constructor registers a subscriber on the view's event bus,
 * and each level, stability, page or capture event updates shared state and reruns chooseMessage,
 * whose result reaches the view only when it changes. applyCriteria posts the thresholds to the
 * bus and the detection settings to the view, and subclasses call it again when criteria are
 * replaced. takePicture clears the captured flag before starting the capture, and destroy
 * unregisters the subscriber before destroying the view.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Color;
import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk.event.BrightnessEvent;
import com.cyvaren.mobile.sdk.event.CaptureImageEvent;
import com.cyvaren.mobile.sdk.event.FrameEvent;
import com.cyvaren.mobile.sdk.event.LevelnessChangedEvent;
import com.cyvaren.mobile.sdk.event.PitchThresholdChangedEvent;
import com.cyvaren.mobile.sdk.event.RollThresholdChangedEvent;
import com.cyvaren.mobile.sdk.event.StabilityDelayChangedEvent;
import com.cyvaren.mobile.sdk.view.TextOverlay;
import com.squareup.otto.Subscribe;

/**
 * Base of the capture experiences: holds the view, the capture criteria and the guidance
 * messages, and picks the message that fits the capture state reported by the view.
 */
public abstract class DocumentBaseCaptureExperience {

    final ImageCaptureView view;
    DocumentBaseCaptureExperienceCriteriaHolder criteria;

    /**
     * Each message is built once per experience; updateGuidance compares messages by reference, so
     * a new object per call would be shown again on every event.
     */
    private final CaptureMessage userInstructionMessage = message("Fit the document in the frame");
    private final CaptureMessage capturedMessage = message("Done!");
    private final CaptureMessage rotateMessage = message("Rotate the device");
    private final CaptureMessage centerMessage = message("Center the document");
    private final CaptureMessage holdParallelMessage = message("Hold the device level");
    private final CaptureMessage holdSteadyMessage = message("Hold steady");
    private final CaptureMessage zoomInMessage = message("Move closer");
    private final CaptureMessage zoomOutMessage = message("Move back");

    /**
     * Kept in a field so destroy can unregister the same instance the constructor registered.
     */
    private final GuidanceSubscriber guidance = new GuidanceSubscriber();
    private boolean level;
    private boolean steady;
    private boolean captured;
    private BoundingTetragon page;
    /**
     * The frame size stays 0 until a FrameEvent carrying an image arrives, and chooseMessage
     * treats 0 as no frame yet.
     */
    private int frameWidth;
    private int frameHeight;
    /**
     * Null means no message is on the view, which is also the starting state.
     */
    private CaptureMessage shownMessage;

    DocumentBaseCaptureExperience(ImageCaptureView view, DocumentBaseCaptureExperienceCriteriaHolder criteria) {
        this.view = view;
        view.getEventBus().register(guidance);
        applyCriteria(criteria);
    }

    private static CaptureMessage message(String text) {
        TextOverlay overlay = new TextOverlay();
        overlay.setMessage(text);
        overlay.setTextColor(Color.WHITE);
        return new CaptureMessage(overlay);
    }

    /**
     * Hands the thresholds to the sensing and the detection settings to the view.
     */
    void applyCriteria(DocumentBaseCaptureExperienceCriteriaHolder criteria) {
        // Stored first so the subclasses' getCaptureCriteria returns the new holder even while the
        // posts run.
        this.criteria = criteria;
        view.getEventBus().post(new PitchThresholdChangedEvent(criteria.getPitchThreshold()));
        view.getEventBus().post(new RollThresholdChangedEvent(criteria.getRollThreshold()));
        view.getEventBus().post(new StabilityDelayChangedEvent(criteria.getStabilityThreshold()));
        view.setDetectionSettings(criteria.getDetectionSettings());
    }

    /**
     * The message that fits the capture state: nothing found, not level, page too small or too
     * large, off centre, turned, not steady; none when the picture is about to be taken.
     */
    CaptureMessage chooseMessage() {
        // The order of the checks sets the priority: a later condition is reported only once all
        // earlier ones pass.
        if (captured) {
            return capturedMessage;
        }
        if (page == null || frameWidth == 0 || frameHeight == 0) {
            return userInstructionMessage;
        }
        if (!level) {
            return holdParallelMessage;
        }
        Point tl = page.getTopLeft();
        Point tr = page.getTopRight();
        Point bl = page.getBottomLeft();
        Point br = page.getBottomRight();
        // Averaging opposite sides gives one width and one height even for a skewed tetragon.
        double pageWidth = (Math.hypot(tr.x - tl.x, tr.y - tl.y) + Math.hypot(br.x - bl.x, br.y - bl.y)) / 2;
        double pageHeight = (Math.hypot(bl.x - tl.x, bl.y - tl.y) + Math.hypot(br.x - tr.x, br.y - tr.y)) / 2;
        // Example: a 400x600 page in a 1280x720 frame covers 240000/921600, about 0.26, so the
        // user is told to move closer.
        double coverage = pageWidth * pageHeight / ((double) frameWidth * frameHeight);
        if (coverage < 0.3) {
            return zoomInMessage;
        }
        if (coverage > 0.95) {
            return zoomOutMessage;
        }
        double centerX = (tl.x + tr.x + bl.x + br.x) / 4.0;
        double centerY = (tl.y + tr.y + bl.y + br.y) / 4.0;
        // Example: in a 1280-wide frame the tolerance is 192 px, so a page centred at x 900, which
        // is 260 px from 640, gets the centre message.
        if (Math.abs(centerX - frameWidth / 2.0) > frameWidth * 0.15 || Math.abs(centerY - frameHeight / 2.0) > frameHeight * 0.15) {
            return centerMessage;
        }
        // A portrait page in a landscape frame, or the reverse, asks for rotation, but only while
        // orientation is enabled on the view.
        if (view.isOrientationEnabled() && (pageWidth > pageHeight) != (frameWidth > frameHeight)) {
            return rotateMessage;
        }
        if (!steady) {
            return holdSteadyMessage;
        }
        return null;
    }

    private void updateGuidance() {
        CaptureMessage message = chooseMessage();
        // Only a change reaches the view, so steady frames do not resend the same message.
        if (message != shownMessage) {
            shownMessage = message;
            view.showCaptureMessage(message == null ? null : message.messageModel);
        }
    }

    /**
     * Follows the capture state on the view's bus.
     */
    class GuidanceSubscriber {
        @Subscribe
        public void onLevelChanged(LevelnessChangedEvent event) {
            level = event.level;
            updateGuidance();
        }

        @Subscribe
        public void onStabilityChanged(BrightnessEvent event) {
            steady = event.stable;
            updateGuidance();
        }

        @Subscribe
        public void onPageDetected(FrameEvent event) {
            page = event.tetragon;
            // A FrameEvent without an image keeps the previous frame size but still replaces the
            // page.
            if (event.image != null) {
                frameWidth = event.image.getWidth();
                frameHeight = event.image.getHeight();
            }
            updateGuidance();
        }

        @Subscribe
        public void onCaptured(CaptureImageEvent event) {
            // Stays true until takePicture clears it, so later events keep showing the done
            // message.
            captured = true;
            updateGuidance();
        }
    }

    public void setGuidanceFrameColor(int color) {
        view.setGuidanceFrameColor(color);
    }

    public void setSteadyGuidanceFrameColor(int color) {
        view.setSteadyGuidanceFrameColor(color);
    }

    /**
     * Starts the capture: frames are checked against the criteria and the first frame that meets
     * them is captured and delivered to the view's ImageCapturedListeners.
     */
    public void takePicture() {
        // Cleared before startCapture so the done message of an earlier capture is replaced at
        // once.
        captured = false;
        updateGuidance();
        view.startCapture();
    }

    public void stopCapture() {
        view.stopCapture();
    }

    public void destroy() {
        // Unregistering first keeps bus events from reaching the subscriber while the view is torn
        // down.
        view.getEventBus().unregister(guidance);
        view.destroy();
    }

    public CaptureMessage getUserInstructionMessage() {
        return userInstructionMessage;
    }

    public CaptureMessage getCapturedMessage() {
        return capturedMessage;
    }

    public CaptureMessage getRotateMessage() {
        return rotateMessage;
    }

    public CaptureMessage getCenterMessage() {
        return centerMessage;
    }

    public CaptureMessage getHoldParallelMessage() {
        return holdParallelMessage;
    }

    public CaptureMessage getHoldSteadyMessage() {
        return holdSteadyMessage;
    }

    public CaptureMessage getZoomInMessage() {
        return zoomInMessage;
    }

    public CaptureMessage getZoomOutMessage() {
        return zoomOutMessage;
    }
}
