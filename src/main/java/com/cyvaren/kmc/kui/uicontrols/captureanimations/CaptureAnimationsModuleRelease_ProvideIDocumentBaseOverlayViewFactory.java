/*
 * Release counterpart of the debug factory: each get() pulls a BaseOverlayView from its provider
 * and returns it as the CaptureOverlay through the release module's method. A null result becomes
 * a NullPointerException.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.mobile.sdk.overlay.BaseOverlayView;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureAnimationsModuleRelease_ProvideIDocumentBaseOverlayViewFactory
		implements Factory<CaptureOverlay> {
	
	private final CaptureAnimationsModuleRelease module;
	private final Provider<BaseOverlayView> inputProvider;

	public CaptureAnimationsModuleRelease_ProvideIDocumentBaseOverlayViewFactory(
			CaptureAnimationsModuleRelease module, Provider<BaseOverlayView> inputProvider) {
		// These checks are skipped unless assertions are enabled, so null arguments can slip
		// through until get() runs.
		assert module != null;
		this.module = module;
		assert inputProvider != null;
		this.inputProvider = inputProvider;
	}

	@Override
	public CaptureOverlay get() {
		CaptureOverlay provided = module
				.provideIDocumentBaseOverlayView(inputProvider.get());
		// Fails at the first lookup instead of handing a null overlay to whatever depends on
		// CaptureOverlay.
		if (provided == null) {
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<CaptureOverlay> create(
			CaptureAnimationsModuleRelease module,
			Provider<BaseOverlayView> inputProvider) {
		return new CaptureAnimationsModuleRelease_ProvideIDocumentBaseOverlayViewFactory(
				module, inputProvider);
	}
}
