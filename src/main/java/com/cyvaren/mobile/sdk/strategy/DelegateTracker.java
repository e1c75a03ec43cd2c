/*
 * Passes listeners straight through and filters track results: a document that reports itself
 * incomplete is replaced by null. Callers therefore get either a complete document or null. Any
 * caller that counts null as a failure will count an incomplete document the same way.
 */
package com.cyvaren.mobile.sdk.strategy;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.mobile.sdk.bus.Log2;
import com.cyvaren.mobile.sdk.tracker.FrameOperation;
import com.cyvaren.mobile.sdk.tracker.NativeTracker;
import com.cyvaren.mobile.sdk.tracker.TrackerListener;

public class DelegateTracker implements NativeTracker {
	private static final String TAG = DelegateTracker.class.getSimpleName();
	private final NativeTracker delegate;
	
	DelegateTracker (
			NativeTracker delegate
	) {
		this.delegate = delegate;
	}
	
	@Override public void registerListener (
			TrackerListener listener
	) {
		delegate.registerListener(listener);
	}
	
	@Override public TrackedDocument track (
			FrameOperation operation
	) {
		TrackedDocument trackedDocument = delegate.track(operation);
		// The null check comes first, so IsComplete is never called on a missing result.
		if (trackedDocument != null) {
			if (!trackedDocument.IsComplete()) {
				Log2.debug(TAG, "!IsComplete(), returning null");
				trackedDocument = null;
			}
		}
		return trackedDocument;
	}
}
