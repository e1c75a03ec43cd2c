/*
 * Builds a DocumentOverlayFrameView from an OverlayController through
 * AppModule.provideDocumentOverlayFrameView. get() calls provideResultCore(), which asks the
 * provider for the controller on each call.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.viewapi.DocumentOverlayFrameView;
import com.cyvaren.mobile.sdk.overlay.OverlayController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResultCoreFactory implements Factory<DocumentOverlayFrameView> {
    private final AppModule module;

    /**
     * Supplies the OverlayController and is not touched until the first get() or
     * provideResultCore().
     */
    private final Provider<OverlayController> provider;

    /**
     * The assertion checks for null arguments run only when assertions are enabled.
     */
    public ResultCoreFactory(AppModule module, Provider<OverlayController> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<DocumentOverlayFrameView> create(AppModule module,
            Provider<OverlayController> provider) {    return new ResultCoreFactory(module, provider);
    }

    @Override 
    public DocumentOverlayFrameView get() {    return provideResultCore();  }

    public DocumentOverlayFrameView provideResultCore() {
        DocumentOverlayFrameView result = module.provideDocumentOverlayFrameView(provider.get());
        // A null view from the module becomes a NullPointerException.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
