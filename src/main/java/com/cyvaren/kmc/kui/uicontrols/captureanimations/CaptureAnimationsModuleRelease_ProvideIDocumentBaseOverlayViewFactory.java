package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureAnimationsModuleRelease_ProvideIDocumentBaseOverlayViewFactory
		implements Factory<IDocumentBaseOverlayView> {
	
	private final CaptureAnimationsModuleRelease module;
	private final Provider<ReleaseOverlayView> inputProvider;

	public CaptureAnimationsModuleRelease_ProvideIDocumentBaseOverlayViewFactory(
			CaptureAnimationsModuleRelease module, Provider<ReleaseOverlayView> inputProvider) {
		// Asserts only fire when assertions are enabled; otherwise a null argument is stored and
		// fails later in get().
		assert module != null;
		this.module = module;
		assert inputProvider != null;
		this.inputProvider = inputProvider;
	}

	@Override
	public IDocumentBaseOverlayView get() {
		// The provider is asked for a view on each call; the module returns that view unchanged.
		IDocumentBaseOverlayView provided = module
				.provideIDocumentBaseOverlayView(inputProvider.get());
		// Dagger forbids null from a @Provides method not marked @Nullable, so null fails here.
		if (provided == null) {
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<IDocumentBaseOverlayView> create(
			CaptureAnimationsModuleRelease module,
			Provider<ReleaseOverlayView> inputProvider) {
		return new CaptureAnimationsModuleRelease_ProvideIDocumentBaseOverlayViewFactory(
				module, inputProvider);
	}
}
