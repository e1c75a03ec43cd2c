/*
 * Read-only view of which detector features are on, plus a query for whether all are off.
 */
package com.cyvaren.mobile.sdk.detection2;

interface DetectorCapabilities {
	boolean isTrackingEnabled();
	boolean isOrientationAllowed();
	boolean isAllDisabled();

	boolean isGpuEnabled();
	boolean isEdgeEnabled();
	boolean isTorchEnabled();
}
