/*
 * Reports a capability set as empty when none of its five flags (GPU, torch, edge, tracking,
 * orientation) is on.
 */
package com.cyvaren.mobile.sdk.detection2;

class CapabilityChecks {
	public static boolean hasNoCapability(DetectorCapabilities capabilities) {
		return !hasAnyCapability(capabilities);
	}

	private static boolean hasAnyCapability(DetectorCapabilities capabilities) {
		return capabilities.isGpuEnabled() ||
				capabilities.isTorchEnabled() ||
				capabilities.isEdgeEnabled() ||
				capabilities.isTrackingEnabled() ||
				capabilities.isOrientationAllowed();
	}
}
