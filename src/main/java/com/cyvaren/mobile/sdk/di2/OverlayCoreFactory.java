/*
 * Creates an OverlayCore from a ViewInvalidator through AppModule.provideOverlayCore. The same
 * result is exposed through both get() and provideOverlayCore().
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.capture2.ViewInvalidator;
import com.cyvaren.mobile.sdk.overlay.OverlayCore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() pulls a ViewInvalidator from the provider and returns what the module makes of
 * it, without reuse between calls.
 */
public final class OverlayCoreFactory implements Factory<OverlayCore> {
    private final AppModule module;

    private final Provider<ViewInvalidator> provider;

    /**
     * Stores the collaborators. The asserts check for null only when assertions are enabled, so a
     * null otherwise fails later in provideOverlayCore().
     */
    public OverlayCoreFactory(AppModule module, Provider<ViewInvalidator> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static creation path that returns the instance typed as Factory<OverlayCore>.
     */
    public static Factory<OverlayCore> create(AppModule module, Provider<ViewInvalidator> provider) {
        return new OverlayCoreFactory(module, provider);
    }

    @Override 
    public OverlayCore get() {    return provideOverlayCore();  }

    public OverlayCore provideOverlayCore() {
        OverlayCore result = module.provideOverlayCore(provider.get());
        // Null output from the module is turned into a NullPointerException.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
