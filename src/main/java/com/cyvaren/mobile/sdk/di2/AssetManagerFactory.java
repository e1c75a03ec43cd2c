/*
 * Supplies an AssetManager by passing the Context from contextProvider to
 * SystemServiceModule.provideAssetManager. Each get() repeats both steps, since no result is kept.
 */
package com.cyvaren.mobile.sdk.di2;

import android.content.Context;
import android.content.res.AssetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetManagerFactory implements Factory<AssetManager> {
    private final SystemServiceModule module;

    private final Provider<Context> contextProvider;

    public AssetManagerFactory(SystemServiceModule module,
            Provider<Context> contextProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null is stored and
        // surfaces as an exception in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<AssetManager> create(SystemServiceModule module,
            Provider<Context> contextProvider) {
        return new AssetManagerFactory(module, contextProvider);
    }

    @Override 
    public AssetManager get() {
        return provideAssetManager();
    }

    public AssetManager provideAssetManager() {
        AssetManager result = module.provideAssetManager(contextProvider.get());
        // A null from the module becomes a NullPointerException, so get() never returns null.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
