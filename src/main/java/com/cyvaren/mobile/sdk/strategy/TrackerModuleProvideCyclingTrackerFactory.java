/*
 * Adapts TrackerModule.provideCyclingTracker to a Factory. Each get pulls a CyclingTracker from
 * the provider and passes it through the module, returning it as a TrackingStrategy. A null from
 * the module is turned into a NullPointerException instead of being returned.
 */
package com.cyvaren.mobile.sdk.strategy;

import com.cyvaren.mobile.sdk.tracker.TrackingStrategy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerModuleProvideCyclingTrackerFactory implements Factory<TrackingStrategy> {
	private final TrackerModule module;
	private final Provider<CyclingTracker> cyclingTrackerProvider;

	public TrackerModuleProvideCyclingTrackerFactory(TrackerModule module,
			Provider<CyclingTracker> cyclingTrackerProvider) {
		// Both asserts run only when assertions are enabled.
		assert module != null;
		this.module = module;
		assert cyclingTrackerProvider != null;
		this.cyclingTrackerProvider = cyclingTrackerProvider;
	}
	
	public static Factory<TrackingStrategy> create (
			TrackerModule module,
			Provider<CyclingTracker> cyclingTrackerProvider
	) {
		return new TrackerModuleProvideCyclingTrackerFactory(module, cyclingTrackerProvider);
	}
	
	public TrackingStrategy provideCyclingTracker() {
		TrackingStrategy ret = module.provideCyclingTracker(cyclingTrackerProvider.get());
		// Enforces the non-null contract of the provides method, so consumers never receive null.
		if (ret == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return ret;
		}
	}
	
	@Override public TrackingStrategy get() {
		return provideCyclingTracker();
	}
}
