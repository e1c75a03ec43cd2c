/*
 * A binding module: each method returns its argument unchanged as an interface type.
 * DelegateTracker serves as the NativeTracker, and AdaptiveTracker and CyclingTracker each serve
 * as a TrackingStrategy.
 */
package com.cyvaren.mobile.sdk.strategy;

import com.cyvaren.mobile.sdk.tracker.NativeTracker;
import com.cyvaren.mobile.sdk.tracker.TrackingStrategy;

public class TrackerModule {
	NativeTracker provideDelegate (
			DelegateTracker delegate
	) {
		return delegate;
	}
	
	TrackingStrategy provideAdaptiveTracker (
			AdaptiveTracker adaptive
	) {
		return adaptive;
	}
	
	TrackingStrategy provideCyclingTracker (
			CyclingTracker cycling
	) {
		return cycling;
	}
}
