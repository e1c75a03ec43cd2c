/*
 * Chain stage that forwards a frame only when it is ready. Outside auto-capture, a frame is ready
 * when the last FocusChangedEvent reported focus. In auto-capture mode, a frame that carries a
 * state is judged by that state alone. Both flags start false, so frames are blocked until focus
 * or mode events arrive.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.collection.Node;
import com.cyvaren.mobile.sdk.event.CaptureModeEvent;
import com.cyvaren.mobile.sdk.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk.event.Frame;
import com.squareup.otto.Subscribe;

public class GatedStage implements Node{

	private Node next;
	private boolean sensorEnabled;
	private boolean autoCapture;

	public GatedStage(final EventBus2 bus){
		sensorEnabled = false;
		autoCapture = false;
		bus.register(this);
	}

	private boolean isReady(final Frame frame) {
		boolean ready = sensorEnabled;
		if (autoCapture && frame.state != null) {
			// Focus is ignored here; for example, a valid, non-skipped frame passes even when
			// unfocused, while a skipped one fails.
			ready = frame.state.valid && !frame.state.skipped;
		}
		return ready;
	}

	@Override
	public void link(final Node stage) {
		next = stage;
	}

	@Subscribe
	public void onSensorStateChanged(final FocusChangedEvent event){
		sensorEnabled = event.focused;
	}

	@Override
	public boolean accepts(final Frame frame){
		final Node nextStage = next;
		return isReady(frame) && (nextStage == null || nextStage.accepts(frame));
	}

	@Subscribe
	public void onCaptureModeChanged(final CaptureModeEvent event){
		autoCapture = event.autoCapture;
	}
}
