/*
 * An enum singleton factory: create always returns the single INSTANCE, but each get builds a new
 * NativeTrackerEngine, so engines are not shared between callers.
 */
package com.cyvaren.mobile.sdk.tracker;

import dagger.internal.Factory;

public enum NativeTrackerEngineFactory implements Factory<NativeTrackerEngine> {
	INSTANCE;
	
	public static Factory<NativeTrackerEngine> create() {
		return INSTANCE;
	}
	
	public NativeTrackerEngine newInstance() {
		return new NativeTrackerEngine();
	}
	
	@Override public NativeTrackerEngine get() {
		return newInstance();
	}
}
