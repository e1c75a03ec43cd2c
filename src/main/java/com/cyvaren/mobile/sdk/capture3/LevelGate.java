/*
 * Chain stage that passes frames only while the last LevelnessChangedEvent reported the device as
 * level. It starts closed, so every frame is rejected until the first level event arrives.
 */
package com.cyvaren.mobile.sdk.capture3;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.collection.Node;
import com.cyvaren.mobile.sdk.event.Frame;
import com.cyvaren.mobile.sdk.event.LevelnessChangedEvent;
import com.squareup.otto.Subscribe;

public class LevelGate implements Node {

	private boolean levelOk;
	private Node next;

	public LevelGate(final EventBus2 bus) {
		levelOk = false;
		bus.register(this);
	}

	@Override
	public void link(final Node stage) {
		next = stage;
	}

	@Override
	public boolean accepts(final Frame frame){
		final Node nextStage = next;
		return levelOk && (nextStage == null || nextStage.accepts(frame));
	}
	
	@Subscribe
	public void onLevelChanged(final LevelnessChangedEvent event) {
		levelOk = event.level;
	}	
}
