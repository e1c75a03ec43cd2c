/*
 * Builds a new DelegateTracker on each get, wrapping whatever NativeTracker the provider yields at
 * that moment. Nothing is cached between calls.
 */
package com.cyvaren.mobile.sdk.strategy;

import com.cyvaren.mobile.sdk.tracker.NativeTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DelegateTrackerFactory implements Factory<DelegateTracker> {
	private final Provider<NativeTracker> delegateProvider;

	public DelegateTrackerFactory(Provider<NativeTracker> delegateProvider) {
		// Checked only when assertions are enabled.
		assert delegateProvider != null;
		this.delegateProvider = delegateProvider;
	}
	
	public static Factory<DelegateTracker> create(Provider<NativeTracker> delegateProvider) {
		return new DelegateTrackerFactory(delegateProvider);
	}
	
	public DelegateTracker newInstance() {
		return new DelegateTracker(delegateProvider.get());
	}
	
	@Override public DelegateTracker get() {
		return newInstance();
	}
}
