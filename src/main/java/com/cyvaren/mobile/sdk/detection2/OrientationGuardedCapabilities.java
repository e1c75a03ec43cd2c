/*
 * Decorator over another DetectorCapabilities that allows orientation only if the orientation
 * setting is also on; every other flag passes straight through. wrap returns null for a null
 * input, so callers get null instead of a wrapper.
 */
package com.cyvaren.mobile.sdk.detection2;

import com.cyvaren.mobile.sdk.view.OrientationSettings;

class OrientationGuardedCapabilities implements DetectorCapabilities {
	private final DetectorCapabilities wrappedCapabilities;
	private final OrientationSettings orientationSettings;

	private OrientationGuardedCapabilities(DetectorCapabilities wrappedCapabilities, OrientationSettings orientationSettings) {

		this.wrappedCapabilities = wrappedCapabilities;
		this.orientationSettings = orientationSettings;
	}

	public static DetectorCapabilities wrap(DetectorCapabilities wrappedCapabilities, OrientationSettings orientationSettings) {
		return wrappedCapabilities == null ? null : new OrientationGuardedCapabilities(wrappedCapabilities, orientationSettings);
	}

	@Override
	public boolean isTrackingEnabled() {
		return wrappedCapabilities.isTrackingEnabled();
	}

	@Override
	public boolean isOrientationAllowed() {
		// The orientation setting is checked first; if it is off, the wrapped capability is not
		// consulted.
		return orientationSettings.isOrientationEnabled() &&
		       wrappedCapabilities.isOrientationAllowed();
	}

	@Override
	public boolean isAllDisabled() {
		// Computed from this object's own flags, so orientation turned off by the setting counts
		// as off here.
		return CapabilityChecks.hasNoCapability(this);
	}

	@Override
	public boolean isGpuEnabled() {
		return wrappedCapabilities.isGpuEnabled();
	}

	@Override
	public boolean isEdgeEnabled() {
		return wrappedCapabilities.isEdgeEnabled();
	}

	@Override
	public boolean isTorchEnabled() {
		return wrappedCapabilities.isTorchEnabled();
	}
}
