/*
 * Captures an image from the camera preview when a capture is requested, and sits at the end of
 * the frame chain. Preview frames and page-detection results arrive over the bus. While
 * shouldCapture holds, the newest usable one is stored, and any pending request is then served at
 * once. In auto-capture mode a copy of the stored bitmap is posted as a CaptureImageEvent;
 * otherwise a CaptureRequestEvent is posted. Either way, reset then drops the stored image and
 * clears the request flags. With auto-focus, an AutoCaptureRequest does not capture at once: it
 * waits for the camera callback to set both flags, and the next arriving frame completes the
 * capture.
 */
package com.cyvaren.mobile.sdk.capture3;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk._internal.camera.CameraCallback;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.collection.Node;
import com.cyvaren.mobile.sdk.event.AutoCaptureRequest;
import com.cyvaren.mobile.sdk.event.CameraModeRequest;
import com.cyvaren.mobile.sdk.event.CaptureCallbackEvent;
import com.cyvaren.mobile.sdk.event.CaptureImageEvent;
import com.cyvaren.mobile.sdk.event.CaptureModeEvent;
import com.cyvaren.mobile.sdk.event.CaptureRequestEvent;
import com.cyvaren.mobile.sdk.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk.event.Frame;
import com.cyvaren.mobile.sdk.event.FrameEvent;
import com.cyvaren.mobile.sdk.event.ResetEvent;
import com.squareup.otto.Subscribe;

public class CaptureStage implements Node {

	private final EventBus2 _bus;
	/**
	 * Set when any CaptureCallbackEvent is seen and cleared by any FocusChangedEvent; while set,
	 * auto-capture mode stops storing frames.
	 */
	private boolean awaitingCallback;
	private boolean autoCapture;
	private Node next;
	/**
	 * The two flags are set together by the auto-focus callback and cleared together by reset;
	 * captureFinished lets frames be stored even when auto-capture is off.
	 */
	boolean captureRequested;
	boolean captureFinished;
	/**
	 * lastFrame comes from raw preview frames and lastBitmap from detection results;
	 * copyCurrentBitmap prefers lastBitmap.
	 */
	private Frame lastFrame;
	private Bitmap lastBitmap;
	
	public CaptureStage(final EventBus2 bus) {
		_bus = bus;
		_bus.register(this);
	}
	
	//capture or request intent 
	private synchronized void captureImage() {
		if (autoCapture) {
			emitBitmap();
		} else {
			requestCapture();
		}
	}
	
	private boolean shouldCapture() {
		// Example: autoCapture true and awaitingCallback false gives true; autoCapture false and
		// captureFinished false gives false, so arriving frames are ignored entirely.
		return (autoCapture && !awaitingCallback) || captureFinished;
	}
	
	private void clearFrame() {
		lastFrame = null;
		lastBitmap = null;
	}
	
	//if request then capture either performed automatically or by api action
	private synchronized void captureIfRequested(){
		if (captureRequested) {
			captureImage();
		}
	}
	
	private void requestCapture(){
		_bus.post(new CaptureRequestEvent());
		// Clearing here means a manual request is posted once per request, not again for each
		// later frame.
		reset();
	}
	
	private void emitBitmap() {
		final Bitmap image = copyCurrentBitmap();
		// On a null image nothing is reset, so captureRequested stays set and the next stored
		// frame retries the capture.
		if (image != null) {
			postCapturedImage(image);
		}
	}
	
	private Bitmap copyCurrentBitmap() {
		final Bitmap bmap;
		
		if (lastBitmap != null) {
			bmap = lastBitmap;
		} else if (lastFrame!=null) {
			bmap = lastFrame.getBitmap(true);
		} else {
			bmap = null;
		}
		
		final Bitmap destImage;
		
		// A missing or recycled source also drops the stored frame, so a stale reference is not
		// retried.
		if (bmap == null || bmap.isRecycled()) {
			clearFrame();
			destImage = null;
		} else {
			destImage = Bitmap.createBitmap(bmap);
		}
		
		return destImage;
	}
	
	private void postCapturedImage(final Bitmap image) {
		_bus.post(new CaptureImageEvent(image));
		reset();
	}
	
	private void reset() {
		clearFrame();
		captureRequested = false;
		captureFinished = false;
	}
	
	@Override
	public void link(final Node stage) {
		next = stage;
	}
	
	@Subscribe
	public synchronized void onAutoCaptureRequest(final AutoCaptureRequest autoCaptureRequest){
			if (autoCaptureRequest.autoFocus) {
				// The focus mode is posted before the callback, and this stage's own
				// onCallbackEvent also sees that callback event and sets awaitingCallback.
				_bus.post(new CameraModeRequest(FocusMode.AUTO));
				_bus.post(new CaptureCallbackEvent(new CameraCallback() {

					@Override
					public synchronized void onResult(final boolean captureSuccessful) {
						// The success flag is ignored, so a failed focus still leads to a capture
						// on the next frame that arrives.
						captureFinished = true;
						captureRequested = true;
					}

				}));
			} else {
                captureRequested = true;
                captureIfRequested();
			}
	}
	
	@Subscribe
	public void onCaptureImage(final CaptureImageEvent event){
		clearFrame();
	}
	
	@Subscribe
	public void onReset(final ResetEvent event){
		clearFrame();
	}

	@Override
	public boolean accepts(final Frame frame){
		final Node nextStage = next;
		// As the last stage it accepts frames only while a capture is pending.
		return (nextStage == null)?captureRequested:nextStage.accepts(frame); 
	}
	
	@Subscribe
	public void onPageDetected(final FrameEvent event) {
		if (shouldCapture()) {
			clearFrame();
			// A skipped frame still clears the slot, so nothing stale is captured and emitBitmap
			// finds no image.
			if (event.state == null || !event.state.skipped) {
				lastBitmap = event.image;
			}
			captureIfRequested();
		}
	}
	
	@Subscribe
	public void onCaptureModeChanged(final CaptureModeEvent event){
		autoCapture = event.autoCapture;
		captureIfRequested();
	}
	
	@Subscribe
	public void onCallbackEvent(final CaptureCallbackEvent event){
		// Drops the stored frame so a capture after the callback uses a frame that arrived after
		// it.
		awaitingCallback = true;
		clearFrame();
	}

	@Subscribe
	public void onSensorStateChanged(final FocusChangedEvent event){
		awaitingCallback = false;
	}
	
	@Subscribe
	public void onFrame(final Frame frame) {
		if (shouldCapture()) {
			clearFrame();
			if (frame.state == null || !frame.state.skipped) {
				lastFrame = frame;
			}
			captureIfRequested();
		}
	}
}
