/*
 * Supplies a SettingsStore by passing the Context from contextProvider to
 * AppModule.provideSettingsStore. There is no separate provide method; get() does the work
 * directly on each call.
 */
package com.cyvaren.mobile.sdk.di2;

import android.content.Context;

import com.cyvaren.mobile.sdk.extraction.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsStoreFactory implements Factory<SettingsStore> {
    private final AppModule module;

    public SettingsStoreFactory(AppModule module, Provider<Context> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        // The field is declared after the constructor, but a final field may be assigned here
        // regardless of declaration order.
        contextProvider = provider;
    }

    private final Provider<Context> contextProvider;

    public static Factory<SettingsStore> create(AppModule module,
            Provider<Context> contextProvider) {    return new SettingsStoreFactory(module, contextProvider);
    }

    @Override 
    public SettingsStore get() {
        SettingsStore result = module.provideSettingsStore(contextProvider.get());
        // A null store from the module throws a NullPointerException rather than being returned.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
