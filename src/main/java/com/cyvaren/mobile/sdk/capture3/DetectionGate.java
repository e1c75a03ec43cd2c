/*
 * Chain stage that stops frames while the latest BrightnessEvent reports an unstable scene, and
 * otherwise forwards them to the next stage. Detection starts enabled, so frames pass before any
 * brightness event arrives.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.collection.Node;
import com.cyvaren.mobile.sdk.event.BrightnessEvent;
import com.cyvaren.mobile.sdk.event.Frame;
import com.squareup.otto.Subscribe;

public class DetectionGate implements Node {

	private Node next;
	private boolean detectionEnabled;
	
	public DetectionGate(final EventBus2 bus){
		detectionEnabled = true;
		bus.register(this);
	}
	
	@Override
	public void link(final Node stage) {
		next = stage;
	}

	
	@Subscribe
	public void onDetectionEnabledChanged(final BrightnessEvent event){
		detectionEnabled = event.stable;
	}
	
	@Override
	public boolean accepts(final Frame frame){
		final Node nextStage = next;
		// As the last stage it accepts whenever enabled.
		return detectionEnabled && (nextStage == null || nextStage.accepts(frame));
	}

}
