/*
 * Adapts NativeTrackerModule.provideNativeTracker to a Factory. Each get pulls an engine from the
 * provider and returns it through the module as a NativeTracker. A null is turned into a
 * NullPointerException. When the provider is NativeTrackerEngineFactory, each get yields a new
 * engine.
 */
package com.cyvaren.mobile.sdk.tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeTrackerModuleProvideNativeTrackerFactory implements Factory<NativeTracker> {
	private final NativeTrackerModule module;
	private final Provider<NativeTrackerEngine> nativeEngineProvider;

	public NativeTrackerModuleProvideNativeTrackerFactory(NativeTrackerModule module,
			Provider<NativeTrackerEngine> nativeEngineProvider) {
		// Both asserts run only when assertions are enabled.
		assert module != null;
		this.module = module;
		assert nativeEngineProvider != null;
		this.nativeEngineProvider = nativeEngineProvider;
	}
	
	public static Factory<NativeTracker> create(NativeTrackerModule module,
			Provider<NativeTrackerEngine> nativeEngineProvider) {
		return new NativeTrackerModuleProvideNativeTrackerFactory(module, nativeEngineProvider);
	}
	
	@Override public NativeTracker get() {
		return provideNativeTracker();
	}
	
	public NativeTracker provideNativeTracker() {
		NativeTracker ret = module.provideNativeTracker(nativeEngineProvider.get());
		// Enforces the non-null contract, so consumers never receive a null NativeTracker.
		if (ret == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return ret;
		}
	}
}
