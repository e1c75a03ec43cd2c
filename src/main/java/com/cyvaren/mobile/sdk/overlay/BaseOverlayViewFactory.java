/*
 * Builds BaseOverlayView instances for Dagger. Each get() call asks the context provider for a
 * Context, builds the view with it, and runs the members injector on the new view so its fields
 * are filled before it is returned.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseOverlayViewFactory implements Factory<BaseOverlayView> {
	private final MembersInjector<BaseOverlayView> membersInjector;

	private final Provider<Context> contextProvider;

	public BaseOverlayViewFactory(
			MembersInjector<BaseOverlayView> membersInjector,
			Provider<Context> contextProvider) {
		// These asserts take effect only when assertions are enabled at runtime.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public BaseOverlayView get() {
		return createInstance();
	}

	public static Factory<BaseOverlayView> create(
			MembersInjector<BaseOverlayView> membersInjector,
			Provider<Context> contextProvider) {
		return new BaseOverlayViewFactory(membersInjector, contextProvider);
	}

	public BaseOverlayView createInstance() {
		// The view must exist before injection, because the injector writes fields into an already
		// built instance.
		BaseOverlayView instance = new BaseOverlayView(contextProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	}
}
