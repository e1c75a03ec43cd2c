/*
 * Produces a CaptureMessagesFrameView from a ReviewMessageView through
 * AppModule.provideCaptureMessagesFrameView. get() runs provideScanCore(), which queries the
 * provider on each call and stores nothing.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.ui.CaptureMessagesFrameView;
import com.cyvaren.mobile.sdk.overlay.ReviewMessageView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanCoreFactory implements Factory<CaptureMessagesFrameView> {
    private final AppModule module;

    /**
     * Source of the ReviewMessageView that the module turns into the returned view.
     */
    private final Provider<ReviewMessageView> provider;

    /**
     * The null asserts take effect only when assertions are enabled; otherwise a null fails at
     * get().
     */
    public ScanCoreFactory(AppModule module, Provider<ReviewMessageView> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<CaptureMessagesFrameView> create(AppModule module,
            Provider<ReviewMessageView> provider) {    return new ScanCoreFactory(module, provider);
    }

    @Override 
    public CaptureMessagesFrameView get() {    return provideScanCore();  }

    public CaptureMessagesFrameView provideScanCore() {
        CaptureMessagesFrameView result = module.provideCaptureMessagesFrameView(provider.get());
        // A null from the module raises a NullPointerException.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
