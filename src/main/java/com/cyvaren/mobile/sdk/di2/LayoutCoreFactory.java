/*
 * Produces a LayoutCore from a LayoutConfig. Each get() calls provideLayoutCore(), which takes the
 * config from its provider and returns the result of AppModule.provideLayoutCore.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.viewapi.LayoutCore;
import com.cyvaren.mobile.sdk.overlay.LayoutConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LayoutCoreFactory implements Factory<LayoutCore> {
    private final AppModule module;

    private final Provider<LayoutConfig> provider;

    public LayoutCoreFactory(AppModule module, Provider<LayoutConfig> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static creation route that returns Factory<LayoutCore> and is equivalent to the public
     * constructor.
     */
    public static Factory<LayoutCore> create(AppModule module,
            Provider<LayoutConfig> provider) {    return new LayoutCoreFactory(module, provider);
    }

    @Override 
    public LayoutCore get() {    return provideLayoutCore();  }

    public LayoutCore provideLayoutCore() {
        LayoutCore result = module.provideLayoutCore(provider.get());
        // The module's result must be non-null; a null here throws a NullPointerException before
        // reaching the caller.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
