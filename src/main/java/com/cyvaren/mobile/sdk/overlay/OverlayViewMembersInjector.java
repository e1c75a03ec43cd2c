/*
 * Injects a CaptureOverlayView in two steps. The BaseOverlayView injector fills the inherited
 * fields, then the LayoutCore provider supplies the layoutCore that receives the view's
 * drawTetragon, showMessages and showImage calls.
 */
package com.cyvaren.mobile.sdk.overlay;

import com.cyvaren.mobile.sdk.views.LayoutCore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverlayViewMembersInjector implements MembersInjector<CaptureOverlayView> {
	private final MembersInjector<BaseOverlayView> baseInjector;

	private final Provider<LayoutCore> presenterProvider;

	public OverlayViewMembersInjector(
			MembersInjector<BaseOverlayView> baseInjector,
			Provider<LayoutCore> presenterProvider) {
		assert baseInjector != null;
		this.baseInjector = baseInjector;
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(CaptureOverlayView instance) {
		injectOverlay(instance);
	}

	public static MembersInjector<CaptureOverlayView> create(
			MembersInjector<BaseOverlayView> baseInjector,
			Provider<LayoutCore> presenterProvider) {
		return new OverlayViewMembersInjector(baseInjector, presenterProvider);
	}

	public void injectOverlay(CaptureOverlayView instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Inherited fields are filled before layoutCore is assigned; a null view is refused
		// earlier, before either step runs.
		baseInjector.injectMembers(instance);
		instance.layoutCore = presenterProvider.get();
	}
}
