/*
 * Wraps each incoming frame in a new FrameOperation and returns whatever the strategy yields, null
 * included. The same operation object may reach the native tracker several times; CyclingTracker,
 * for one, passes it once per edge type.
 */
package com.cyvaren.mobile.sdk.tracker;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.mobile.sdk.detection.DocumentDetector2;

/**
 * Implementation of the DocumentDetector2 interface that detects documents
 * by passing each frame to a TrackingStrategy.
 */
public class DocumentTrackerAdapter implements DocumentDetector2 {
	private final TrackingStrategy tracker;

	public DocumentTrackerAdapter (
			TrackingStrategy tracker
	) {
		this.tracker = tracker;
	}

	@Override public TrackedDocument detectFromBytes (
			byte[] frameData,
			int frameOffset,
			int frameLength,
			int frameType
	) {
		// The offset, length and type are forwarded as given, with no range checks here.
		return tracker.track(new FrameGrabOperation(frameData, frameOffset, frameLength, frameType));
	}

	@Override public TrackedDocument detectFromBitmap (
			Bitmap frame
	) {
		return tracker.track(new BitmapOperation(frame));
	}
}
