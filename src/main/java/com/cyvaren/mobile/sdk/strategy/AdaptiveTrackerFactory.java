/*
 * Builds a new AdaptiveTracker on each get, pulling a NativeTracker from the provider at that
 * moment. Each tracker therefore gets its own failure counter, listener and pending edge type.
 */
package com.cyvaren.mobile.sdk.strategy;

import com.cyvaren.mobile.sdk.tracker.NativeTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdaptiveTrackerFactory implements Factory<AdaptiveTracker> {
	private final Provider<NativeTracker> delegateProvider;

	public AdaptiveTrackerFactory(Provider<NativeTracker> delegateProvider) {
		// Checked only when assertions are enabled.
		assert delegateProvider != null;
		this.delegateProvider = delegateProvider;
	}
	
	public static Factory<AdaptiveTracker> create(Provider<NativeTracker> delegateProvider) {
		return new AdaptiveTrackerFactory(delegateProvider);
	}
	
	public AdaptiveTracker newInstance() {
		return new AdaptiveTracker(delegateProvider.get());
	}
	
	@Override public AdaptiveTracker get() {
		return newInstance();
	}
}
