/*
 * Builds a new CyclingTracker on each get, pulling a NativeTracker from the provider at that
 * moment. Each instance gets its own listener.
 */
package com.cyvaren.mobile.sdk.strategy;

import com.cyvaren.mobile.sdk.tracker.NativeTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CyclingTrackerFactory implements Factory<CyclingTracker> {
	private final Provider<NativeTracker> delegateProvider;

	public CyclingTrackerFactory(
			Provider<NativeTracker> delegateProvider
	) {
		// Checked only when assertions are enabled.
		assert delegateProvider != null;
		this.delegateProvider = delegateProvider;
	}
	
	public static Factory<CyclingTracker> create (
			Provider<NativeTracker> delegateProvider
	) {
		return new CyclingTrackerFactory(delegateProvider);
	}
	
	public CyclingTracker newInstance () {
		return new CyclingTracker(delegateProvider.get());
	}
	
	@Override public CyclingTracker get() {
		return newInstance();
	}
}
