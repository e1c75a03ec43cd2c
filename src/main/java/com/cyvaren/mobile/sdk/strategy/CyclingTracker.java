/*
 * For each frame, tries every EdgeType in declaration order against the same operation. Before
 * each try it sets the type on the shared listener and re-registers it. It returns the first
 * non-null document, or null after all types fail.
 */
package com.cyvaren.mobile.sdk.strategy;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.mobile.sdk.tracker.FrameOperation;
import com.cyvaren.mobile.sdk.tracker.NativeTracker;
import com.cyvaren.mobile.sdk.tracker.TrackingStrategy;

public class CyclingTracker implements TrackingStrategy {
	/**
	 * values() is read once, and its order fixes the order of the tries.
	 */
	private static final EdgeType[] EDGE_TYPES = EdgeType.values();
	private final EdgeTypeListener tracker = new EdgeTypeListener();
	private final NativeTracker delegate;
			
	CyclingTracker (
			NativeTracker delegate
	) {
		this.delegate = delegate;
	}
	
	@Override public TrackedDocument track (
			FrameOperation operation
	) {
		TrackedDocument trackedDocument = null;
		for (EdgeType edgeType : EDGE_TYPES) {
				
			tracker.setEdgeType(edgeType);
			delegate.registerListener(tracker);
				
			trackedDocument = delegate.track(operation);
			// The search stops at the first success, which leaves the listener on the type that
			// worked; if every try fails, the last type stays set.
			if (trackedDocument != null)
				break;
		}
			
		return trackedDocument;
	} 
}
