package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureAnimationsModuleDebug_ProvideIDocumentBaseOverlayViewFactory
		implements Factory<IDocumentBaseOverlayView> {
	
	private final CaptureAnimationsModuleDebug module;
	private final Provider<DebugOverlayView> inputProvider;

	public CaptureAnimationsModuleDebug_ProvideIDocumentBaseOverlayViewFactory(CaptureAnimationsModuleDebug module,
			Provider<DebugOverlayView> inputProvider) {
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
			CaptureAnimationsModuleDebug module,
			Provider<DebugOverlayView> inputProvider) {
		return new CaptureAnimationsModuleDebug_ProvideIDocumentBaseOverlayViewFactory(
				module, inputProvider);
	}
}
