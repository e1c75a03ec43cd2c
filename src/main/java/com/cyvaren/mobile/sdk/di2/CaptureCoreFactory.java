/*
 * Yields an Analytics object built by AppModule.provideAnalytics from a ControlPanel, with get()
 * and provideCaptureCore() as two entry points to the same path.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.ui.Analytics;
import com.cyvaren.mobile.sdk.capture.ControlPanel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks the provider for a fresh ControlPanel and passes it to the module, and nothing
 * is cached here.
 */
public final class CaptureCoreFactory implements Factory<Analytics> {
    private final AppModule module;

    private final Provider<ControlPanel> provider;

    /**
     * The constructor only stores its arguments, and its null asserts take effect only when
     * assertions are enabled.
     */
    public CaptureCoreFactory(AppModule module, Provider<ControlPanel> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<Analytics> create(AppModule module,
            Provider<ControlPanel> provider) {    return new CaptureCoreFactory(module, provider);
    }

    @Override 
    public Analytics get() {    return provideCaptureCore();  }

    public Analytics provideCaptureCore() {
        Analytics result = module.provideAnalytics(provider.get());
        // Throws NullPointerException when the module yields null, so a call either returns an
        // Analytics or fails.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
