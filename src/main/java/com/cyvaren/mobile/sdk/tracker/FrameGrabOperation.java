/*
 * Stores a raw frame buffer with its offset, length and type, and feeds them to grabVideoFrame
 * when applied. The array reference is kept rather than copied, so later writes to the buffer
 * change what a later applyTo sends.
 */
package com.cyvaren.mobile.sdk.tracker;

import com.cyvaren.android.abc.machine_vision.DocumentTracker;

class FrameGrabOperation extends FrameOperation {
	private final byte[] frameData;
	private final int frameOffset;
	private final int frameLength;
	private final int frameType;
	
	FrameGrabOperation (
			byte[] frameData,
			int frameOffset,
			int frameLength,
			int frameType
	) {
		this.frameData = frameData;
		this.frameOffset = frameOffset;
		this.frameLength = frameLength;
		this.frameType = frameType;
	}
	
	@Override void applyTo (
			DocumentTracker tracker
	) {
		// Each call grabs the same frame again, which lets a strategy retry one frame.
		tracker.grabVideoFrame(frameData, frameOffset, frameLength, frameType);
	}
}
