/*
 * Sets the camera to infinity focus and reports focus as achieved at once; it registers nothing on
 * the bus, so stop has nothing to undo.
 */
package com.cyvaren.mobile.sdk.focus;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.FocusChangedEvent;

public class InfinityFocusController implements FocusModeStrategy {

	private final EventBus2 bus;
	
	public InfinityFocusController (EventBus2 bus) {
		
		if(bus == null) {
			throw new IllegalArgumentException("bus cannot be null");
		}
		
		this.bus = bus;
	}
	
	@Override
	public void start(CameraParameters2 camera) {
		camera.setFocusMode(FocusMode.INFINITY);
		// No focusing step follows, so success is posted unconditionally.
		bus.post(new FocusChangedEvent(true));		
	}

	@Override
	public void stop() {
		
	}
}
