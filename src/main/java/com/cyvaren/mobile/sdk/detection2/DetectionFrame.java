/*
 * Accessors for a frame's bounds, detector state and pixel size; as shown, each returns null or
 * zero.
 */
package com.cyvaren.mobile.sdk.detection2;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

class DetectionFrame {
	public BoundingTetragon getBounds() {
		return null;
	}

	public DetectorCapabilities getDetectorState() {
		return null;
	}

	public int getHeight() {
		return 0;
	}

	public int getWidth() {
		return 0;
	}
}
