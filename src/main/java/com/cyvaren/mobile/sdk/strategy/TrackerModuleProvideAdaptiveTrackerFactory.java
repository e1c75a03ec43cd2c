/*
 * Adapts TrackerModule.provideAdaptiveTracker to a Factory. Each get pulls an AdaptiveTracker from
 * the provider and passes it through the module, so a new tracker comes back whenever the provider
 * makes one. A null from the module is turned into a NullPointerException instead of being
 * returned.
 */
package com.cyvaren.mobile.sdk.strategy;

import com.cyvaren.mobile.sdk.tracker.TrackingStrategy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerModuleProvideAdaptiveTrackerFactory implements Factory<TrackingStrategy> {
	private final TrackerModule module;
	private final Provider<AdaptiveTracker> adaptiveTrackerProvider;

	public TrackerModuleProvideAdaptiveTrackerFactory(TrackerModule module,
			Provider<AdaptiveTracker> adaptiveTrackerProvider) {
		// Both asserts run only when assertions are enabled.
		assert module != null;
		this.module = module;
		assert adaptiveTrackerProvider != null;
		this.adaptiveTrackerProvider = adaptiveTrackerProvider;
	}
	
	public static Factory<TrackingStrategy> create (
			TrackerModule module,
			Provider<AdaptiveTracker> adaptiveTrackerProvider
	) {
		return new TrackerModuleProvideAdaptiveTrackerFactory(module, adaptiveTrackerProvider);
	}
	
	public TrackingStrategy provideAdaptiveTracker() {
		TrackingStrategy ret = module.provideAdaptiveTracker(adaptiveTrackerProvider.get());
		// Enforces the non-null contract of the provides method, so consumers never receive null.
		if (ret == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return ret;
		}
	}
	
	@Override public TrackingStrategy get() {
		return provideAdaptiveTracker();
	}
}
