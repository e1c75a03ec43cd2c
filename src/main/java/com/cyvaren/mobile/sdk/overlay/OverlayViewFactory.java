/*
 * Builds CaptureOverlayView instances for Dagger. Each get() builds a view from a Context supplied
 * by the provider, then runs the members injector so layoutCore and the inherited fields are set
 * before the view is returned.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayViewFactory implements Factory<CaptureOverlayView> {
	private final MembersInjector<CaptureOverlayView> membersInjector;

	private final Provider<Context> contextProvider;

	public OverlayViewFactory(
		MembersInjector<CaptureOverlayView> membersInjector,
		Provider<Context> contextProvider) {
		// These asserts take effect only when assertions are enabled at runtime.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public CaptureOverlayView get() {
		return createInstance();
	}

	public static Factory<CaptureOverlayView> create(
		MembersInjector<CaptureOverlayView> membersInjector,
			Provider<Context> contextProvider) {
		return new OverlayViewFactory(membersInjector, contextProvider);
	}

	public CaptureOverlayView createInstance() {
		// Construction has to come first, because the injector only fills fields on an existing
		// instance.
		CaptureOverlayView instance = new CaptureOverlayView(contextProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	}
}
