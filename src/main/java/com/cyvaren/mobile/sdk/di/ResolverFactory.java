/*
 * Dagger factory for SettingsBinder, which ProvidersModule.provideBinder builds from an
 * IdFieldExtractor fetched through providerExtracktor on each get.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.SettingsBinder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResolverFactory implements Factory<SettingsBinder> {
    private final ProvidersModule module;
    private final Provider<IdFieldExtractor> providerExtracktor;

    public ResolverFactory(ProvidersModule module,
                           Provider<IdFieldExtractor> providerExtracktor) {
        // Checked only when assertions are enabled. Otherwise a null module or provider fails at
        // get with a NullPointerException.
        assert module != null;
        this.module = module;
        assert providerExtracktor != null;
        this.providerExtracktor = providerExtracktor;
    }

    @Override
    public SettingsBinder get() {
        return provideResolver();
    }

    public static Factory<SettingsBinder> create(ProvidersModule module,
                                                  Provider<IdFieldExtractor> providerExtracktor) {
        return new ResolverFactory(module, providerExtracktor);
    }

    public SettingsBinder provideResolver() {
        SettingsBinder binder = module.provideBinder(providerExtracktor.get());
        // A null binder from the module throws here instead of being injected.
        if (binder == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return binder;
    }
}
