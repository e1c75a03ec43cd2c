/*
 * Reports focus from transitions in FocusStateEvent: focus turning active is reported as not
 * focused, and focus turning inactive is reported as focused. start stores the camera, registers
 * the nested subscriber, sets the focus mode and posts readiness and focus-started events, and
 * stop unregisters the subscriber. It has no polling or timeouts, so focus results come only from
 * incoming focus-state events.
 */
package com.cyvaren.mobile.sdk.focus;

import android.annotation.SuppressLint;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.CameraReadyEvent;
import com.cyvaren.mobile.sdk.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk.event.FocusStartedEvent;
import com.cyvaren.mobile.sdk.event.FocusStateEvent;
import com.squareup.otto.Subscribe;

/** Reports focus changes from focus state events in a continuous focus mode. */

@SuppressLint("NewApi")
public class FocusStateController implements FocusModeStrategy {
	EventBus2 bus;

	boolean focusActive;
	/**
	 * Previous focusActive value, kept so only changes produce events.
	 */
	boolean wasFocusActive;
	
	private final FocusMode focusMode;
	private CameraParameters camera;
	
    private final FocusStateSubscriber busSubscriber = new FocusStateSubscriber(this);

	/**
	 * Accepts only the two continuous modes and rejects a null bus with IllegalArgumentException.
	 */
	public FocusStateController (EventBus2 bus, FocusMode focusMode) {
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
	
	static class FocusStateSubscriber {		
		final FocusStateController owner;
		
		FocusStateSubscriber(FocusStateController owner)
		{
			this.owner = owner;
		}
		
		@Subscribe 
		public void onFocusStateChanged(FocusStateEvent focusEvent) { 
			owner.focusActive = focusEvent.focusActive;			
			try {
				// Example: events false, true, true, false post FocusChangedEvent(false) once at
				// the second event and FocusChangedEvent(true) once at the fourth; repeated values
				// post nothing.
				if(!owner.wasFocusActive && owner.focusActive) {
					owner.bus.post(new FocusChangedEvent(false));		
				}
				if(owner.wasFocusActive && !owner.focusActive) {
					owner.bus.post(new FocusChangedEvent(true));		
				}
			} finally {
				// In finally so the previous state is updated even if posting throws.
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
		bus.unregister(busSubscriber);		
	}
}
