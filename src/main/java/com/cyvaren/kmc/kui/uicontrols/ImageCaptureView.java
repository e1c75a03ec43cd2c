/*
 * Stacks four children in this frame layout (camera preview surface, guidance frame overlay,
 * outline overlay, message overlay) and wires them and a CaptureController to one event bus. The
 * controller's stages exchange events over that bus; this view subscribes to captured images, page
 * detections, levelness and stability, turning the last two into the guidance frame colour and
 * posting the frame back on the bus. The camera runs only while three things hold: capture
 * requested, view attached, window visible. A detector the view builds itself is destroyed by
 * destroy; one set from outside is left to the caller.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DetectionSettings;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.kmc.kui.uicontrols.data.ImageCaptureFrame;
import com.cyvaren.kmc.kui.uicontrols.data.PageDetectMode;
import com.cyvaren.mobile.sdk._internal.camera.CameraManager;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDeviceImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraPreviewView;
import com.cyvaren.mobile.sdk.analysis.ImageQualityChecker;
import com.cyvaren.mobile.sdk.analysis.OutlineAnalyzer;
import com.cyvaren.mobile.sdk.analysis.SensorOrientationListener;
import com.cyvaren.mobile.sdk.analysis.YuvBrightnessCalculator;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.capture2.CaptureController;
import com.cyvaren.mobile.sdk.capture2.CaptureControllerMembersInjector;
import com.cyvaren.mobile.sdk.capture2.CaptureStatsLoggerFactory;
import com.cyvaren.mobile.sdk.capture2.OrientationTracker;
import com.cyvaren.mobile.sdk.capture2.SafeEventBus;
import com.cyvaren.mobile.sdk.capture3.CaptureStage;
import com.cyvaren.mobile.sdk.capture3.DetectionGate;
import com.cyvaren.mobile.sdk.capture3.FrameBroadcastStage;
import com.cyvaren.mobile.sdk.capture3.GatedStage;
import com.cyvaren.mobile.sdk.capture3.LevelGate;
import com.cyvaren.mobile.sdk.capture3.PageDetectStage;
import com.cyvaren.mobile.sdk.capture3.StabilityGate;
import com.cyvaren.mobile.sdk.di2.CaptureSdkModule;
import com.cyvaren.mobile.sdk.di2.PreviewSurfaceProvider;
import com.cyvaren.mobile.sdk.event.AutoCaptureRequest;
import com.cyvaren.mobile.sdk.event.BrightnessEvent;
import com.cyvaren.mobile.sdk.event.CaptureImageEvent;
import com.cyvaren.mobile.sdk.event.CaptureModeEvent;
import com.cyvaren.mobile.sdk.event.DetectModeEvent;
import com.cyvaren.mobile.sdk.event.FrameEvent;
import com.cyvaren.mobile.sdk.event.ImageCaptureFrameEvent;
import com.cyvaren.mobile.sdk.event.LevelnessChangedEvent;
import com.cyvaren.mobile.sdk.event.ReadyEvent;
import com.cyvaren.mobile.sdk.overlay.BoundsStore;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;
import com.cyvaren.mobile.sdk.overlay.FrameOverlayView;
import com.cyvaren.mobile.sdk.overlay.FrameOverlayViewMembersInjector;
import com.cyvaren.mobile.sdk.overlay.OrientationHelper;
import com.cyvaren.mobile.sdk.overlay.ReviewMessageView;
import com.cyvaren.mobile.sdk.overlay.ReviewMessageViewMembersInjector;
import com.cyvaren.mobile.sdk.overlay.TetragonOverlayView;
import com.cyvaren.mobile.sdk.overlay.TetragonOverlayViewMembersInjector;
import com.cyvaren.mobile.sdk.view.CaptureView;
import com.cyvaren.mobile.sdk.view.OrientationSettings;
import com.cyvaren.mobile.sdk.view.TextOverlay;
import com.squareup.otto.Subscribe;

import java.util.concurrent.CopyOnWriteArrayList;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Camera preview with capture guidance. Preview frames run through the capture stage chain of a
 * CaptureController; a picture is taken once the page is found and the device is level and
 * steady, or when forceTakePicture is called. Captured images are delivered to the registered
 * ImageCapturedListeners on the main thread.
 * <p>
 * The camera runs while capture has been requested and the view is attached to a visible window. Unless
 * setDetector and setCameraManager were called before, the view then builds the licence-checked
 * DocumentDetector and the device camera.
 */
public class ImageCaptureView extends FrameLayout implements CaptureView {

    /**
     * Shared by every overlay and controller stage built below, so an event posted by one reaches
     * all subscribers.
     */
    private final SafeEventBus bus = new SafeEventBus();
    private final OutlineAnalyzer outlineAnalyzer = new OutlineAnalyzer();
    private final CaptureController controller = new CaptureController();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<ImageCapturedListener> capturedListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PageDetectionListener> pageListeners = new CopyOnWriteArrayList<>();

    private final SurfaceView preview;
    private final FrameOverlayView frameView;
    private final TetragonOverlayView outlineView;
    private final ReviewMessageView messageView;
    /**
     * Holds the view's own rectangle, set in onSizeChanged, for the message overlay injected with
     * it.
     */
    private final BoundsStore bounds = new BoundsStore();
    /**
     * One frame object reused for every guidance event; only its fields change.
     */
    private final ImageCaptureFrame guidanceFrame = new ImageCaptureFrame();

    private CameraManager cameraManager;
    private IDocumentDetector detector;
    /**
     * True only when startCamera built the detector, so destroy never destroys one the caller
     * supplied.
     */
    private boolean ownDetector;
    private Flash flash = Flash.AUTO;
    private int guidanceFrameColor = Color.WHITE;
    private int steadyGuidanceFrameColor = Color.GREEN;
    /**
     * Both steady and level must be true for the steady frame colour.
     */
    private boolean steady;
    private boolean level;
    /**
     * captureRequested outlives detach and hiding so the camera restarts on reattach or show;
     * cameraRunning keeps startCamera from starting twice.
     */
    private boolean captureRequested;
    private boolean cameraRunning;
    private boolean vibrationEnabled;
    private boolean animationTutorEnabled;
    private Bitmap documentSampleImage;
    private OrientationSettings orientationSettings;
    private int userInstructionTextSize = -1;
    private TextOverlay shownMessage;

    public ImageCaptureView(Context context) {
        this(context, null);
    }

    public ImageCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A no-op parent injector is passed so only the members listed in each create call are
        // set.
        MembersInjector<View> noOp = MembersInjectors.noOp();
        preview = PreviewSurfaceProvider.create(new CaptureSdkModule(), of(new CameraPreviewView(context))).get();
        frameView = new FrameOverlayView(context);
        FrameOverlayViewMembersInjector.create(noOp, of((EventBus2) bus)).injectMembers(frameView);
        outlineView = new TetragonOverlayView(context);
        TetragonOverlayViewMembersInjector.create(noOp, of((EventBus2) bus)).injectMembers(outlineView);
        messageView = new ReviewMessageView(context);
        ReviewMessageViewMembersInjector.create(noOp, of(bounds), of(new OrientationHelper())).injectMembers(messageView);
        // Children draw in the order added: preview at the bottom, message overlay on top.
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(outlineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts in the normal colour until level and stability events arrive.
        guidanceFrame.setFrameBorderColor(guidanceFrameColor);

        // In the layout editor the controller stays unwired and the view is not subscribed to the
        // bus.
        if (!isInEditMode()) {
            // Each stage and helper goes in through a fixed Provider; the camera manager slot is
            // given null.
            CaptureControllerMembersInjector.create(MembersInjectors.<com.cyvaren.mobile.sdk.capture3.StageChain>noOp(),
                    of((EventBus2) bus),
                    of(new CaptureStage(bus)),
                    of(new FrameBroadcastStage(bus)),
                    of(new PageDetectStage(bus, outlineAnalyzer)),
                    of(new StabilityGate(bus)),
                    of(new GatedStage(bus)),
                    of(new LevelGate(bus)),
                    of(new DetectionGate(bus)),
                    of(new OrientationTracker(context, (WindowManager) context.getSystemService(Context.WINDOW_SERVICE), bus)),
                    CaptureStatsLoggerFactory.create(of((EventBus2) bus)),
                    of(new SensorOrientationListener(bus, (SensorManager) context.getSystemService(Context.SENSOR_SERVICE))),
                    of(new ImageQualityChecker(new YuvBrightnessCalculator(), bus)),
                    of((CameraManager) null)).injectMembers(controller);
            // Registration makes the @Subscribe methods below receive bus events; without it
            // captured images never reach the listeners.
            bus.register(this);
        }
    }

    /**
     * Provider that returns the same value on every get, used to feed the generated injectors.
     */
    private static <T> Provider<T> of(final T value) {
        return new Provider<T>() {
            @Override
            public T get() {
                return value;
            }
        };
    }

    /**
     * The bus the capture parts of this view talk over; capture experiences subscribe to it.
     */
    public EventBus2 getEventBus() {
        return bus;
    }

    // region capture

    /**
     * Requests capture: the camera runs while the view is attached, and the first frame that
     * meets the capture criteria is taken.
     */
    public void startCapture() {
        // Set first so an attach that comes later still starts the camera.
        captureRequested = true;
        bus.post(new CaptureModeEvent(false, false));
        bus.post(new DetectModeEvent(PageDetectMode.CONTINUOUS));
        bus.post(new ReadyEvent());
        // When not yet attached, onAttachedToWindow starts the camera instead.
        if (isAttachedToWindow()) {
            startCamera();
        }
    }

    @Override
    public void stopCapture() {
        captureRequested = false;
        stopCamera();
    }

    /**
     * Takes a picture now, without waiting for the capture criteria.
     */
    public void forceTakePicture() {
        // The picture still comes back through CaptureImageEvent and the captured listeners, like
        // an automatic capture.
        bus.post(new AutoCaptureRequest(false, true));
    }

    @Override
    public void destroy() {
        // Clears the request, so no later attach or show restarts the camera.
        stopCapture();
        // Only a detector built by startCamera is destroyed; one set through setDetector is left
        // to its owner.
        if (ownDetector) {
            detector.destroy();
            detector = null;
        }
    }

    private void startCamera() {
        if (cameraRunning) {
            return;
        }
        // setDetector resets ownDetector to false, so the flag must be set after that call.
        if (detector == null) {
            setDetector(new DocumentDetector(getContext()));
            ownDetector = true;
        }
        if (cameraManager == null) {
            cameraManager = new CameraManager(new CameraDeviceImpl(bus));
        }
        // Each start binds the preview surface and applies the stored flash mode before
        // start(bus).
        cameraManager.getCamera().setPreviewDisplay(preview.getHolder());
        cameraManager.setFlash(flash);
        cameraManager.start(bus);
        cameraRunning = true;
    }

    private void stopCamera() {
        // Cleared even when there is no camera manager, so the next startCamera runs in full.
        cameraRunning = false;
        if (cameraManager != null) {
            cameraManager.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (captureRequested) {
            startCamera();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops before super so the camera is released while the view is still attached.
        stopCamera();
        super.onDetachedFromWindow();
    }

    /**
     * The camera is released while the window is hidden (activity stopped) and taken again when
     * it shows.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any non-visible value stops the camera; showing again restarts it only if capture is
        // still requested and the view is attached.
        if (visibility != VISIBLE) {
            stopCamera();
        } else if (captureRequested && isAttachedToWindow()) {
            startCamera();
        }
    }

    @Subscribe
    public void onImageCaptured(final CaptureImageEvent event) {
        // Hops to the main thread whichever thread posted the event, so listeners may touch views.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverImage(event.image);
            }
        });
    }

    void deliverImage(Image image) {
        ImageCapturedEvent event = new ImageCapturedEvent(this, image);
        // Listeners are called in registration order; the copy-on-write list lets one remove
        // itself during delivery.
        for (ImageCapturedListener listener : capturedListeners) {
            listener.onImageCaptured(event);
        }
    }

    @Subscribe
    public void onPageDetected(FrameEvent event) {
        // Frames without a page are dropped; these listeners run on the thread that posted the
        // event, not necessarily the main one.
        if (event.pageDetected) {
            PageDetectionEvent pageEvent = new PageDetectionEvent(this, event.image, event.tetragon);
            for (PageDetectionListener listener : pageListeners) {
                listener.onPageDetected(pageEvent);
            }
        }
    }

    @Subscribe
    public void onLevelChanged(LevelnessChangedEvent event) {
        // Either flag change recomputes the colour and reposts the frame; level true with steady
        // false keeps the normal colour.
        level = event.level;
        updateGuidanceFrame();
    }

    @Subscribe
    public void onStabilityChanged(BrightnessEvent event) {
        // steady comes from the stable flag of the brightness event.
        steady = event.stable;
        updateGuidanceFrame();
    }

    // endregion

    // region guidance drawing

    /**
     * Shows one capture message over the preview; null clears it.
     */
    public void showCaptureMessage(TextOverlay message) {
        // Remembered for getShownMessage; null clears both the overlay and the stored value.
        shownMessage = message;
        if (message == null) {
            messageView.clear();
        } else {
            messageView.setMessage(message);
        }
    }

    /**
     * The capture message shown at this moment, or null.
     */
    public TextOverlay getShownMessage() {
        return shownMessage;
    }

    private void updateGuidanceFrame() {
        // Steady colour only when both flags are true; the frame event goes over the bus to the
        // frame overlay.
        guidanceFrame.setFrameBorderColor(steady && level ? steadyGuidanceFrameColor : guidanceFrameColor);
        bus.post(new ImageCaptureFrameEvent(guidanceFrame));
    }

    /**
     * Colour the guidance frame is drawn in at this moment.
     */
    public int getCurrentGuidanceFrameColor() {
        return guidanceFrame.getFrameBorderColor();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The message overlay's bounds follow the view's full size.
        bounds.setBounds(new Rect(0, 0, w, h));
        // The frame takes 90% of each side in integer math, multiplying first: a 1080 x 1920 view
        // gives 972 x 1728, and a width of 1001 gives 900.
        guidanceFrame.setFrameWidth(w * 9 / 10);
        guidanceFrame.setFrameHeight(h * 9 / 10);
        updateGuidanceFrame();
    }

    private TextOverlay textMessage(String text, int textSize) {
        TextOverlay overlay = new TextOverlay();
        overlay.setMessage(text);
        // -1 is both the starting instruction size and the size every centre message uses.
        overlay.setTextSize(textSize);
        return overlay;
    }

    // endregion

    // region settings

    public void addOnImageCapturedListener(ImageCapturedListener listener) {
        // A listener already registered is ignored, so each one is called once per image.
        capturedListeners.addIfAbsent(listener);
    }

    public void removeOnImageCapturedListener(ImageCapturedListener listener) {
        capturedListeners.remove(listener);
    }

    @Override
    public void addPageDetectionListener(PageDetectionListener listener) {
        pageListeners.addIfAbsent(listener);
    }

    @Override
    public void removePageDetectionListener(PageDetectionListener listener) {
        pageListeners.remove(listener);
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
        // Applied at once to an existing manager; otherwise stored and applied in startCamera.
        if (cameraManager != null) {
            cameraManager.setFlash(flash);
        }
    }

    public Flash getFlash() {
        return flash;
    }

    @Override
    public void setDetector(IDocumentDetector aDetector) {
        // Marked not owned so destroy leaves it alone; the outline analyzer used by the page
        // detect stage gets the same detector.
        detector = aDetector;
        ownDetector = false;
        outlineAnalyzer.setDetector(aDetector);
    }

    @Override
    public void setDetectionSettings(DetectionSettings aSettings) {
        outlineAnalyzer.setSettings(aSettings);
    }

    @Override
    public void setCameraManager(CameraManager cameraManager) {
        // Used by the next startCamera, which builds a device camera only when none was set.
        this.cameraManager = cameraManager;
    }

    @Override
    public void setCaptureCallback(OrientationSettings aCallback) {
        orientationSettings = aCallback;
    }

    public boolean isOrientationEnabled() {
        // Orientation counts as enabled until settings are given that say otherwise.
        return orientationSettings == null || orientationSettings.isOrientationEnabled();
    }

    @Override
    public void setCaptureListener(CaptureOverlay aListener) {
        // Only overlays that are views are added, full size and above the built-in overlays; any
        // other overlay is ignored.
        if (aListener instanceof View) {
            addView((View) aListener, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setGuidanceFrameColor(int color) {
        // Each colour, width or outer colour change reposts the frame so the overlay shows it
        // without waiting for a sensor event.
        guidanceFrameColor = color;
        updateGuidanceFrame();
    }

    @Override
    public int getGuidanceFrameColor() {
        return guidanceFrameColor;
    }

    @Override
    public void setSteadyGuidanceFrameColor(int color) {
        steadyGuidanceFrameColor = color;
        updateGuidanceFrame();
    }

    @Override
    public void setGuidanceFrameWidth(int width) {
        guidanceFrame.setFrameBorderWidth(width);
        updateGuidanceFrame();
    }

    @Override
    public int getOuterOverlayFrameColor() {
        return guidanceFrame.getFrameOuterColor();
    }

    @Override
    public void setOuterOverlayFrameColor(int color) {
        guidanceFrame.setFrameOuterColor(color);
        updateGuidanceFrame();
    }

    @Override
    public void setGuidanceEnabled(boolean enableGuidance) {
        // Hides only the three built-in overlays; the preview and any overlay added through
        // setCaptureListener keep their visibility.
        int visibility = enableGuidance ? VISIBLE : GONE;
        frameView.setVisibility(visibility);
        outlineView.setVisibility(visibility);
        messageView.setVisibility(visibility);
    }

    @Override
    public void setUserInstructionMessage(String message) {
        // Uses the size last set by setUserInstructionMessageTextSize; changing the size later
        // does not restyle a message already shown.
        showCaptureMessage(textMessage(message, userInstructionTextSize));
    }

    @Override
    public void setUserInstructionMessageTextSize(int textSize) {
        userInstructionTextSize = textSize;
    }

    @Override
    public void setCenterMessage(String centerMsg) {
        showCaptureMessage(textMessage(centerMsg, -1));
    }

    @Override
    public void setDocumentSampleImage(Bitmap bitmap) {
        documentSampleImage = bitmap;
    }

    @Override
    public Bitmap getDocumentSampleImage() {
        return documentSampleImage;
    }

    @Override
    public boolean hasDocumentSampleImage() {
        return documentSampleImage != null;
    }

    @Override
    public void enableAnimationTutor(boolean enabled) {
        animationTutorEnabled = enabled;
    }

    @Override
    public boolean isAnimationTutorEnable() {
        return animationTutorEnabled;
    }

    @Override
    public void setVibrationEnabled(boolean enable) {
        vibrationEnabled = enable;
    }

    @Override
    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    // endregion
}
