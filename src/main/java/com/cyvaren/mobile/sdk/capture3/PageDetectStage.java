/*
 * Runs page-outline detection on NV21 preview frames and publishes each result as a FrameEvent. A
 * success carries the outline, turned to the frame's rotation, plus the detector's processed
 * image, also rotated. A failure or skipped attempt posts an empty FrameEvent. Whether detection
 * runs depends on the mode and on brightness, level, focus and callback state, all updated by bus
 * events. Frames move on to later stages only after a successful detection, or whenever the mode
 * is OFF.
 */
package com.cyvaren.mobile.sdk.capture3;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.kui.uicontrols.Utility;
import com.cyvaren.kmc.kui.uicontrols.data.PageDetectMode;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.analysis.OutlineAnalyzer;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.collection.Node;
import com.cyvaren.mobile.sdk.event.BrightnessEvent;
import com.cyvaren.mobile.sdk.event.CaptureCallbackEvent;
import com.cyvaren.mobile.sdk.event.DetectModeEvent;
import com.cyvaren.mobile.sdk.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk.event.Frame;
import com.cyvaren.mobile.sdk.event.FrameEvent;
import com.cyvaren.mobile.sdk.event.LevelnessChangedEvent;
import com.cyvaren.mobile.sdk.event.PageThresholdEvent;
import com.squareup.otto.Subscribe;

import java.util.Vector;

public class PageDetectStage implements Node {

	private final EventBus2 _bus;
	private final OutlineAnalyzer detector;
	private Node next;
	/**
	 * Set by a CaptureCallbackEvent and cleared by any FocusChangedEvent; while set, automatic
	 * detection pauses.
	 */
	private boolean awaitingCallback;
	private boolean levelOk;
	private boolean sensorEnabled;
	private boolean detectionEnabled;
	private PageDetectMode mode;
	
	public PageDetectStage(final EventBus2 bus, final OutlineAnalyzer outlineAnalyzer) {
		mode = PageDetectMode.OFF;
		_bus = bus;
		_bus.register(this);
		detector = outlineAnalyzer;
	}
	
	private boolean shouldDetect() {
		// CONTINUOUS always detects; AUTOMATIC needs stable brightness, a level device, focus and
		// no pending callback; OFF never detects.
		return mode==PageDetectMode.CONTINUOUS || 
				( mode==PageDetectMode.AUTOMATIC && 
				detectionEnabled && 
				levelOk && 
				sensorEnabled &&
				!awaitingCallback);
	}

	@Override
	public void link(final Node stage) {
		next = stage;
	}
	
	@Subscribe
	public void onThresholdChanged(final PageThresholdEvent event) {
		final int percent = event.threshold;
		// Only 1 to 99 is accepted; for example 0 or 100 throws, while 50 is passed to the
		// detector.
		if(percent <= 0 || percent >= 100) {
			throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_PAGE_THRESHOLD_ARGUMENT);	
		}
		detector.setPageAreaForDetection(percent);
	}
	
	@Subscribe
	public void onDetectionEnabledChanged(final BrightnessEvent event){
		detectionEnabled = event.stable;
	}


	@Override
	public boolean accepts(final Frame origFrame) {
		final Node nextStage = next;
		//with detection off every frame passes, but an empty detection result is still posted
		boolean detectResult = mode == PageDetectMode.OFF;
		if (shouldDetect() && detector.detect(origFrame.data, ImageFormat.NV21, origFrame.width, origFrame.height)) {
			final int orientation = origFrame.rotation;
			final int width = origFrame.width;
			final int height = origFrame.height;
			final Vector<Point> points = detector.getCorners();
			// The detector is expected to return at least four corners; fewer would make
			// Vector.get throw.
			final BoundingTetragon outline = new BoundingTetragon(points.get(0), points.get(1), points.get(2), points.get(3));		
			// The outline is rotated within the unrotated frame size; for 0 or any unlisted angle
			// it stays as detected.
			switch (orientation) {
				case 90:
				case -270:
					outline.rotate(width, height, BoundingTetragon.Rotation.RIGHT);
					break;
				case 180:
				case -180:
					outline.rotate(width, height, BoundingTetragon.Rotation.FLIP);
					break;	
				case 270:
				case -90:
					outline.rotate(width, height, BoundingTetragon.Rotation.LEFT);
					break;
			}
			final Bitmap processedImage = Utility.Rotate(detector.getProcessedImage(), origFrame.rotation);
			final FrameEvent event = new FrameEvent(processedImage, outline);
			// The original state is carried along so CaptureStage can skip frames marked as
			// skipped.
			event.state = origFrame.state;
			_bus.post(event);
			detectResult = true;
		} else {
			final FrameEvent event = new FrameEvent();
			_bus.post(event);
		}
		return detectResult && (nextStage == null || nextStage.accepts(origFrame));
	}

	@Subscribe
	public void onDetectModeChanged(final DetectModeEvent event) {
		mode = event.mode;
	}

	@Subscribe
	public void onCallbackEvent(final CaptureCallbackEvent event) {
		awaitingCallback = true;
	}

	@Subscribe
	public void onSensorStateChanged(final FocusChangedEvent event) {
		sensorEnabled = event.focused;
		awaitingCallback = false;
	}

	@Subscribe
	public void onLevelChanged(final LevelnessChangedEvent event) {
		levelOk = event.level;
	}
}
