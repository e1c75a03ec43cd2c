/*
 * Wraps a NativeTracker and changes the edge type set on its listener once failures pile up. Each
 * track call first checks the counter. If the threshold is reached, it applies the pending edge
 * type, re-registers the listener and resets the counter, then tracks. Since the counter starts at
 * Integer.MAX_VALUE, the first call always applies the default edge type. After that, five null
 * results in a row (failures 1 to 5) trigger a switch at the start of the sixth call, and any
 * success resets the count to zero.
 */
package com.cyvaren.mobile.sdk.strategy;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.mobile.sdk.bus.Log2;
import com.cyvaren.mobile.sdk.tracker.FrameOperation;
import com.cyvaren.mobile.sdk.tracker.NativeTracker;
import com.cyvaren.mobile.sdk.tracker.TrackingStrategy;

public class AdaptiveTracker implements TrackingStrategy {
	private static final String TAG = AdaptiveTracker.class.getSimpleName();
	private final EdgeTypeListener tracker = new EdgeTypeListener();
	private final NativeTracker delegate;
	/**
	 * Holds the edge type to apply at the next switch, not the one currently in effect.
	 */
	private EdgeType edgeType = tracker.defaultEdgeType();
	private final FailureCounter failureCounter = FailureCounter.disabled();
	
	AdaptiveTracker (
			NativeTracker delegate
	) {
		this.delegate = delegate;
	}
	
	private void switchEdgeType () {
		advanceEdgeType();
		// The listener is re-registered after its edge type changes, so the delegate sees the
		// updated listener.
		delegate.registerListener(tracker);
	}
	
	private void advanceEdgeType () {
		// set the current edgeType on the tracker, then move on to the next one
		Log2.debug(TAG, "Changing edge type to " + edgeType);
		tracker.setEdgeType(edgeType);
		// From here the field already points at the edge type for the following switch.
		edgeType = edgeType.next();
	}
	
	@Override public TrackedDocument track (
			FrameOperation operation
	) {
		// after too many consecutive failures, switch to the next edge type
		if (failureCounter.isThresholdReached()) {
			switchEdgeType();
			failureCounter.reset();
		}
		
		TrackedDocument trackedDocument = delegate.track(operation);
		if (trackedDocument == null) {
			failureCounter.recordFailure();
		} else {
			failureCounter.onSuccess();
		}

		return trackedDocument;
	}
}
