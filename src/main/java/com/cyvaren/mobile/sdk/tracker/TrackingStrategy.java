package com.cyvaren.mobile.sdk.tracker;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;

/**
 * Base interface that declares DOCUMENT_SOURCE and FORCED_DOCUMENT
 * strings and a single abstract track method.
 *
 */
public interface TrackingStrategy {	
	String FORCED_DOCUMENT = "FORCED_DOCUMENT";
	
	String DOCUMENT_SOURCE = "DOCUMENT";
	
	/**
	 * Returns null when no document is tracked. Strategies treat null as a failure.
	 */
	TrackedDocument track (
			FrameOperation operation
	);
}
