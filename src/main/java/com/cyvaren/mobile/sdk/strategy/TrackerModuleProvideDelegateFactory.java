/*
 * Adapts TrackerModule.provideDelegate to a Factory. Each get pulls a DelegateTracker from the
 * provider and returns it as a NativeTracker through the module. A null from the module becomes a
 * NullPointerException instead of being returned.
 */
package com.cyvaren.mobile.sdk.strategy;

import com.cyvaren.mobile.sdk.tracker.NativeTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerModuleProvideDelegateFactory implements Factory<NativeTracker> {
	private final TrackerModule module;
	private final Provider<DelegateTracker> delegateProvider;

	public TrackerModuleProvideDelegateFactory(TrackerModule module, Provider<DelegateTracker> delegateProvider) {
		// Both asserts run only when assertions are enabled.
		assert module != null;
		this.module = module;
		assert delegateProvider != null;
		this.delegateProvider = delegateProvider;
	}
	
	public static Factory<NativeTracker> create (
			TrackerModule module,
			Provider<DelegateTracker> delegateProvider
	) {
		return new TrackerModuleProvideDelegateFactory(module, delegateProvider);
	}
	
	public NativeTracker provideDelegate() {
		NativeTracker ret = module.provideDelegate(delegateProvider.get());
		// Enforces the non-null contract, so code depending on NativeTracker never receives null.
		if (ret == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return ret;
		}
	}
	
	@Override public NativeTracker get() {
		return provideDelegate();
	}
}
