/*
 * Drives focus in a continuous focus mode by reacting to bus events and by polling on the main
 * thread. start stores the camera, registers the nested subscriber, sets the focus mode and
 * announces readiness. Brightness, sensor-state and focus-state events then update flags that the
 * poll runnable also reads. The runnable calls requestFocus again when no check has happened for
 * TIMEOUT_MS, or when focus stays active past it. requestFocus posts a capture callback whose
 * result clears the pending-request marker and reports the outcome, and stop cancels the pending
 * poll and unregisters the subscriber.
 */
package com.cyvaren.mobile.sdk.focus;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.cyvaren.mobile.sdk._internal.camera.CameraCallback;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.BrightnessEvent;
import com.cyvaren.mobile.sdk.event.CameraReadyEvent;
import com.cyvaren.mobile.sdk.event.CaptureCallbackEvent;
import com.cyvaren.mobile.sdk.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk.event.FocusStartedEvent;
import com.cyvaren.mobile.sdk.event.FocusStateEvent;
import com.cyvaren.mobile.sdk.event.SensorStateEvent;
import com.squareup.otto.Subscribe;

@SuppressLint("NewApi")
public class ContinuousFocusController implements FocusModeStrategy {
	/**
	 * One 3000 ms limit serves three checks: the idle gap between periodic requests, how long
	 * focus may stay active, and how long a request may go without a result.
	 */
	private final static long TIMEOUT_MS = 3000;
	
	/**
	 * Package-visible so the members injector in this package can assign it.
	 */
	EventBus2 bus;
	/**
	 * Holds a main-looper Handler while the sensor is active and null otherwise; the poll runnable
	 * only reschedules itself while this is non-null.
	 */
	Handler handler;
	private CameraParameters camera;
	
	boolean focusActive;
	boolean focusLocked;
	/**
	 * Previous focusActive value, kept so the subscriber can tell rising and falling transitions
	 * apart.
	 */
	boolean wasFocusActive;
	
	boolean overThreshold;
	/**
	 * Previous overThreshold value, used to detect a drop in brightness.
	 */
	boolean wasOverThreshold;
	
	//time of the pending requestFocus call, or -1 when no focus result is awaited
	long lastFocusTime = -1;
	
	//last time a periodic focus request was made or focus became active
	long lastCheckTime = System.currentTimeMillis();	
	
	private final FocusMode focusMode;
	
    private final BusSubscriber busSubscriber = new BusSubscriber(this);

	public ContinuousFocusController(EventBus2 bus, FocusMode focusMode) {
		if(!((focusMode == FocusMode.CONTINUOUS_PICTURE) ||
			 (focusMode == FocusMode.CONTINUOUS_VIDEO)))
		{
			throw new IllegalArgumentException("mode must either be CONTINUOUS_VIDEO or CONTINUOUS_PICTURE");
		}
		if(bus == null) {
			throw new IllegalArgumentException("bus cannot be null");
		}
		this.bus = bus;
		this.focusMode = focusMode;
	}

	/**
	 * Stamps lastFocusTime so onFocusStateChanged can detect a request that got no result; the
	 * callback sets it back to -1 and stores the result in focusLocked.
	 */
	final void requestFocus() {
		lastFocusTime = System.currentTimeMillis();	
		bus.post(new CaptureCallbackEvent(new CameraCallback() {
			@Override
			public void onResult(boolean result) {
				lastFocusTime = -1;
				bus.post(new FocusStartedEvent());
				bus.post(new FocusChangedEvent(result));
				focusLocked = result;
			}	
		}));
	}
	
	//polls every 300 ms: requests focus periodically and resets a focus state
	//that stays active for longer than TIMEOUT_MS
	final Runnable pollRunnable = new Runnable() {
		// Deadline by which an active focus state must end before it is forcibly reset.
		private long nextCheckTime = 0;
		// True while a deadline is running for the current active-focus period.
		private boolean inTimeoutWindow = false;
		
		@Override
		public void run()
		{
			// Read once so the null check and postDelayed below use the same reference.
			Handler handler = ContinuousFocusController.this.handler;
			final long currentTime = System.currentTimeMillis();
			// Example: with lastCheckTime 1000 and currentTime 4100, 3100 > 3000, so focus is
			// requested and lastCheckTime becomes 4100.
			if((currentTime - lastCheckTime) > TIMEOUT_MS) {
				requestFocus();
				lastCheckTime = currentTime;
			} 

			// Example: focus turns active on a poll at 5000, so the deadline is 8000; a poll at
			// 8300 with focus still active takes the reset branch below.
			if(focusActive && !inTimeoutWindow) {
				//capture any time where a camera stays stuck on focus state
				lastCheckTime = currentTime;
				nextCheckTime = currentTime + TIMEOUT_MS;
				inTimeoutWindow = true;
			} else if (!focusActive) {
				inTimeoutWindow = false;
			} else if (focusActive && inTimeoutWindow && (currentTime > nextCheckTime)) {		
				//focus stayed active past the timeout: reset it and request focus again
			    inTimeoutWindow = false;
				focusActive = false;
				bus.post(new FocusStartedEvent());
				requestFocus();
			}
			
			//check again in 300 ms
			if(handler != null) {
				handler.postDelayed(this, 300);
			}
		}
	};

	static class BusSubscriber {		
		final ContinuousFocusController owner;

		BusSubscriber(ContinuousFocusController owner) {
			this.owner = owner;
		}			
		
		@Subscribe
		public void onBrightnessChanged(BrightnessEvent event) {
			// Strictly greater than 90, so a brightness of exactly 90 counts as below the
			// threshold.
			owner.overThreshold = (event.brightness > 90);

			try {
				// Only a fall from above 90 to 90 or below unlocks focus; staying high or staying
				// low posts nothing.
				if(owner.wasOverThreshold) {
					if(!owner.overThreshold) {
						owner.focusLocked = false;
						owner.bus.post(new FocusChangedEvent(false));
					}
				}
			} finally {
				// In finally so the previous value is updated even if posting throws.
				owner.wasOverThreshold = owner.overThreshold;
			}			
		}

		@Subscribe 
		public void onPreviewStateChanged(SensorStateEvent event) {
			// Each active event makes a new main-looper Handler and starts a poll chain on it.
			if(event.active) {
				owner.handler = new Handler(Looper.getMainLooper());
				owner.handler.post(owner.pollRunnable);
				
			} else {
				// The poll loop ends at its next run, because run reschedules only while the
				// handler is non-null.
				owner.handler = null;
			}
		}

		@Subscribe
		public void onFocusStateChanged(FocusStateEvent event) {
			// The three checks below compare this new value with wasFocusActive from the previous
			// event.
			owner.focusActive = event.focusActive;
			try {

				//focus became active while locked: report that focus was lost
				if(!owner.wasFocusActive && owner.focusActive) {
					if(owner.focusLocked) {
						owner.bus.post(new FocusChangedEvent(false));
					}
				}

				//a focus request got no result within TIMEOUT_MS: request again
				if((owner.lastFocusTime > 0) && (System.currentTimeMillis() - owner.lastFocusTime) > TIMEOUT_MS) {
					owner.bus.post(new FocusStartedEvent());
					owner.requestFocus();
				}

				if(owner.wasFocusActive && !owner.focusActive) {
					// When a request is still pending, this waits for its result instead of
					// stacking another request.
					if(owner.lastFocusTime < 0) {
						//focus was released with no request pending: request focus again
						owner.requestFocus();
					}
				}
			} finally {
				owner.wasFocusActive = owner.focusActive;
			}
		}
	}

	@Override
	public void start(CameraParameters2 camera) {
		// camera must be non-null, since the focus mode is set on it right after.
		this.camera = camera;
		bus.register(busSubscriber);
		this.camera.setFocusMode(focusMode);
		bus.post(new CameraReadyEvent(this.camera));
		bus.post(new FocusStartedEvent());
	}

	@Override
	public void stop() {
		// The handler is null if the sensor never became active or has gone inactive.
		if(handler != null) {
			handler.removeCallbacks(pollRunnable);
		}
		bus.unregister(busSubscriber);
	}
}
