/*
 * Supplies the application Context by asking CaptureSdkModule again on every get() and throwing
 * NullPointerException when it returns null; create() hands the raw-typed Factory back as
 * Factory<Context> through an unchecked conversion.
 */
package com.cyvaren.mobile.sdk.di2;

import android.content.Context;

import dagger.internal.Factory;

public final class AppContextProvider2 implements Factory {
	private final CaptureSdkModule module;

	public AppContextProvider2(final CaptureSdkModule captureSdkModule) {
		assert captureSdkModule != null;
		module = captureSdkModule;
	}

	@Override
	public Object get() {
		return provideAppContext();
	}

	public Context provideAppContext() {
		final Context context = module.provideAppContext();
		if (context == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return context;
	}

	public static Factory<Context> create(final CaptureSdkModule captureSdkModule) {
		return new AppContextProvider2(captureSdkModule);
	}
}
