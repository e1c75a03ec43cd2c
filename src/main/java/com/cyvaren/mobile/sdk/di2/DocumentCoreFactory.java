/*
 * Creates a CapturedImageView from an ImageReviewView through AppModule.provideCapturedImageView.
 * get() calls provideDocumentCore(), which queries the provider once per call and keeps nothing.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.ui.CapturedImageView;
import com.cyvaren.mobile.sdk.overlay.ImageReviewView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentCoreFactory implements Factory<CapturedImageView> {
    private final AppModule module;

    private final Provider<ImageReviewView> provider;

    /**
     * The asserts catch nulls only when assertions are enabled; otherwise the failure appears at
     * get().
     */
    public DocumentCoreFactory(AppModule module, Provider<ImageReviewView> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<CapturedImageView> create(AppModule module,
            Provider<ImageReviewView> provider) {    return new DocumentCoreFactory(module, provider);
    }

    @Override 
    public CapturedImageView get() {    return provideDocumentCore();  }

    public CapturedImageView provideDocumentCore() {
        CapturedImageView result = module.provideCapturedImageView(provider.get());
        // A null view from the module is reported as a NullPointerException, not returned.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
