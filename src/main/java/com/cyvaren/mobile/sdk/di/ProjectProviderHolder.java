/*
 * Lazily supplies one IProjectProvider shared by all holder instances, fetching it through
 * Injector on first use.
 */
package com.cyvaren.mobile.sdk.di;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public class ProjectProviderHolder implements Provider<IProjectProvider> {
	/**
	 * lock and projectProvider are static, so every holder reads and replaces the same provider
	 * under one lock.
	 */
	private static final Object lock = new Object();
	private final WeakReference<Context> contextRef;
	private static IProjectProvider projectProvider = null;

	public ProjectProviderHolder(Context context) {
		// Only the application context is kept, and only weakly. A null context argument throws
		// here.
		contextRef = new WeakReference<>(context.getApplicationContext());
	}

	public void setProjectProvider(IProjectProvider projectProvider) {
		synchronized (lock) {
			ProjectProviderHolder.projectProvider = projectProvider;
		}
	}

	public IProjectProvider getProjectProvider() {
		synchronized (lock) {
			if (projectProvider == null) {
				// setProjectProvider takes the same lock again, which Java monitors allow because
				// this thread already holds it. Setting null makes the next get look the provider
				// up again.
				setProjectProvider(Injector.getInjector(contextRef.get()).getLocalProjectProvider());
			}
			return projectProvider;
		}
	}

	@Override
	public IProjectProvider get() {
		return getProjectProvider();
	}
}
