/*
 * Chain stage that opens and closes around captures based on motion. A ReadyEvent opens it and a
 * CaptureImageEvent closes it. After a capture in steady mode it reopens once the device tilts at
 * least MAX_SHIFT_DEGREES from the stored base angles. Turning steady mode on opens a closed gate,
 * and turning it off again closes only a gate that steady mode opened. The gate starts closed.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.collection.Node;
import com.cyvaren.mobile.sdk.event.CaptureImageEvent;
import com.cyvaren.mobile.sdk.event.ContinuousCaptureChangedEvent;
import com.cyvaren.mobile.sdk.event.Frame;
import com.cyvaren.mobile.sdk.event.LevelnessChangedEvent;
import com.cyvaren.mobile.sdk.event.PitchDeclinationEvent;
import com.cyvaren.mobile.sdk.event.PositionYEvent;
import com.cyvaren.mobile.sdk.event.ReadyEvent;
import com.squareup.otto.Subscribe;

public class StabilityGate implements Node {

	public static final double MAX_SHIFT_DEGREES = 45.0;
	private boolean _continuousReset;
	/**
	 * Records that the gate was closed when steady mode opened it, so leaving steady mode can
	 * close it again.
	 */
	private boolean wasClosed = false;
	private boolean steady;
	private int baseX;
	private int baseY;
	private boolean gateOpen;
	private Node next;

	public StabilityGate(final EventBus2 bus) {
		bus.register(this);
	}

	@Override
	public void link(final Node stage) {
		next = stage;
	}

	@Subscribe
	public void onCaptureImage(final CaptureImageEvent event) {
		gateOpen = false;
		// Arms the tilt check in onMotionEvent, which can reopen the gate without a ReadyEvent.
		_continuousReset = true;
	}

	@Subscribe
	public void onReady(final ReadyEvent event){
		gateOpen = true;
		wasClosed = false;
	}
	
	@Subscribe
	public void onPositionXChanged(final PitchDeclinationEvent event) {
		baseX = event.declination;
	}

	@Subscribe
	public void onPositionYChanged(final PositionYEvent event) {
		baseY = event.declination;
	}

	@Override
	public boolean accepts(final Frame frame) {
		final Node next2 = next;
		return gateOpen && (next2 == null || next2.accepts(frame));
	}

	@Subscribe
	public void onStabilityChanged(final ContinuousCaptureChangedEvent event) {
		// Repeated events with the same value are ignored, and any real change disarms the tilt
		// check.
		if (event.continuous != steady) {
			_continuousReset = false;
			steady = event.continuous;
			if (steady) {
				if (!gateOpen) {
					wasClosed = true;
				}
				gateOpen = true;
			} else if (wasClosed) {
				gateOpen = false;
			}
		}
	}

	@Subscribe
	public void onMotionEvent(final LevelnessChangedEvent event) {
		if (steady && _continuousReset) {
			final double shiftX = Math.abs(event.angleX - baseX);
			final double shiftY = Math.abs(event.angleY - baseY);
			// Example: with baseX 10, an angleX of 56 gives a shift of 46, which meets the 45
			// limit and reopens the gate; 54 would not.
			if ((shiftX >= MAX_SHIFT_DEGREES) || shiftY >= MAX_SHIFT_DEGREES) {
				_continuousReset = false;
				gateOpen = true;
			}
		}
	}	
}
