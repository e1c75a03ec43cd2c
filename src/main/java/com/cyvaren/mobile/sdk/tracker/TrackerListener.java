package com.cyvaren.mobile.sdk.tracker;

/**
 * Listener registered with a NativeTracker.
 */
public interface TrackerListener {
	/**
	 * Implemented by EdgeTypeListener, which the strategy trackers register here.
	 */
	String getTrackerName ();
	String getSessionId ();
}
