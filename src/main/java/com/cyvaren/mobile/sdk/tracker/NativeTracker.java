package com.cyvaren.mobile.sdk.tracker;

/**
 * TrackingStrategy that additionally accepts a TrackerListener.
 * NativeTrackerModule provides it from a NativeTrackerEngine instance.
 */
public interface NativeTracker extends TrackingStrategy {
	/**
	 * Same value as TrackingStrategy.DOCUMENT_SOURCE, which this field hides.
	 */
	String DOCUMENT_SOURCE = "DOCUMENT";
	String NATIVE_SOURCE = "NATIVE";
	
	void registerListener (
			TrackerListener listener
	);
}
