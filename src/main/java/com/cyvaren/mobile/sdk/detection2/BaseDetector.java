/*
 * Runs document detection on each preview frame and reports a page event when bounds are found.
 * onPreviewFrame detects outside the lock, then stores the frame and its rotated result together
 * under _lock. reportFrameBounds copies both out under the same lock and builds the bitmap event
 * after releasing it, so the bitmap work never holds the lock. The detector and settings given to
 * the base-class setters are kept here too for this path.
 */
package com.cyvaren.mobile.sdk.detection2;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.DetectionSettings;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.kmc.kui.uicontrols.Utility;
import com.cyvaren.mobile.sdk.event.FrameEvent;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;

/**
 * Capture view that runs its detector on preview frames, keeps the last result turned to the
 * display (lastFrame, guarded by _lock) and reports found bounds to its page detection listeners.
 */
public class BaseDetector extends ImageCaptureView {
    protected final Object _lock = new Object();
    protected DetectionFrame lastFrame = new DetectionFrame();
    private IDocumentDetector detector;
    private DetectionSettings settings = new DocumentDetectionSettings();
    private PreviewFrameEvent lastPreview;

    public BaseDetector(Context context) {
        super(context);
    }

    public void attachListener(CaptureOverlay drawer) {
        setCaptureListener(drawer);
    }

    @Override
    public void setDetector(IDocumentDetector detector) {
        super.setDetector(detector);
        this.detector = detector;
    }

    @Override
    public void setDetectionSettings(DetectionSettings settings) {
        super.setDetectionSettings(settings);
        this.settings = settings;
    }

    @SuppressWarnings("unchecked")
    public void onPreviewFrame(PreviewFrameEvent frame) {
        // Frames that arrive before setDetector is called are dropped, and lastFrame keeps its
        // earlier value.
        if (detector == null) {
            return;
        }
        DetectionResult result = (DetectionResult) detector.detect(settings, frame.getData(), frame.getWidth(), frame.getHeight());
        synchronized (_lock) {
            lastPreview = frame;
            // A null result stores an empty DetectionFrame instead of keeping the previous frame's
            // result.
            lastFrame = result == null ? new DetectionFrame()
                    : new RotatedDetectionResult(result, frame.getWidth(), frame.getHeight(), frame.getRotation());
        }
        reportFrameBounds();
    }

    protected void reportFrameBounds() {
        BoundingTetragon bounds;
        PreviewFrameEvent frame;
        // Both values are read under one lock, so the bounds always belong to the stored preview
        // frame even if a new frame arrives meanwhile.
        synchronized (_lock) {
            bounds = lastFrame.getBounds();
            frame = lastPreview;
        }
        // The NV21 data is decoded only when bounds exist, so frames without a page cost no bitmap
        // work.
        if (bounds != null) {
            // The preview is turned like the bounds.
            onPageDetected(new FrameEvent(Utility.Rotate(Utility.nv21ToBitmap(frame.getData(), frame.getWidth(),
                    frame.getHeight()), frame.getRotation()), bounds));
        }
    }
}
