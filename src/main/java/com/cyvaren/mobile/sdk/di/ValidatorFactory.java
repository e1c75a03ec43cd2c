/*
 * Dagger factory for SettingsBuilder, made by ProvidersModule.provideBuilder from a
 * BarcodeFieldExtractor obtained through providerExtracktor on each get.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.SettingsBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidatorFactory implements Factory<SettingsBuilder> {
    private final ProvidersModule module;
    private final Provider<BarcodeFieldExtractor> providerExtracktor;

    public ValidatorFactory(ProvidersModule module,
                            Provider<BarcodeFieldExtractor> providerExtracktor) {
        // Enforced only when assertions are enabled. Without them, a null argument surfaces at the
        // first get.
        assert module != null;
        this.module = module;
        assert providerExtracktor != null;
        this.providerExtracktor = providerExtracktor;
    }

    @Override
    public SettingsBuilder get() {
        return provideValidator();
    }

    /**
     * Static counterpart of the constructor, returning the Factory interface type.
     */
    public static Factory<SettingsBuilder> create(ProvidersModule module,
                                                   Provider<BarcodeFieldExtractor> providerExtracktor) {
        return new ValidatorFactory(module, providerExtracktor);
    }

    public SettingsBuilder provideValidator() {
        SettingsBuilder builder = module.provideBuilder(providerExtracktor.get());
        // A null builder from the module becomes a NullPointerException here, so get never returns
        // null.
        if (builder == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return builder;
    }
}
