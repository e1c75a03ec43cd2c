/*
 * Supplies WindowManager by passing the Context from the injected provider to SystemServiceModule
 * on each request and rejecting a null result with NullPointerException.
 */
package com.cyvaren.mobile.sdk.di2;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WindowManagerProvider implements Factory {
	private final Provider<Context> contextProvider;
	private final SystemServiceModule module;

	public WindowManagerProvider(final SystemServiceModule coreModule, final Provider<Context> contextProvider) {
		assert coreModule != null;
		module = coreModule;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public Object get() {
		return provideWindowManager();
	}

	public WindowManager provideWindowManager() {
		// The Context is fetched on every call, so nothing here ties the WindowManager to a
		// Context captured at construction.
		final WindowManager windowManager = module.provideWindowManager(contextProvider.get());
		if (windowManager == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return windowManager;
	}

	public static Factory<WindowManager> create(final SystemServiceModule coreModule, final Provider<Context> contextProvider) {
		return new WindowManagerProvider(coreModule, contextProvider);
	}
}
