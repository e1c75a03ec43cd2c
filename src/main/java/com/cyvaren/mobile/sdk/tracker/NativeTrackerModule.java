/*
 * Binds NativeTrackerEngine as the NativeTracker by returning the engine unchanged.
 */
package com.cyvaren.mobile.sdk.tracker;

public class NativeTrackerModule {
	NativeTracker provideNativeTracker (
			NativeTrackerEngine nativeTrackerEngine
	) {
		return nativeTrackerEngine;
	}
}
