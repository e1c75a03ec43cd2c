/*
 * Dagger factory for SettingsConfig. Each get fetches a FieldMerger and passes it to
 * ProvidersModule.provideEngineFactory, whose result becomes the binding.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.SettingsConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigFactory implements Factory<SettingsConfig> {
    private final ProvidersModule module;
    private final Provider<FieldMerger> fieldMerger;

    public ConfigFactory(ProvidersModule module, Provider<FieldMerger> fieldMerger) {
        // Assertions run only when enabled. In a normal build a null here is caught at get
        // instead.
        assert module != null;
        this.module = module;
        assert fieldMerger != null;
        this.fieldMerger = fieldMerger;
    }

    @Override
    public SettingsConfig get() {
        return provideConfig();
    }

    public static Factory<SettingsConfig> create(ProvidersModule module,
                                                  Provider<FieldMerger> fieldMerger) {
        return new ConfigFactory(module, fieldMerger);
    }

    public SettingsConfig provideConfig() {
        SettingsConfig config = module.provideEngineFactory(fieldMerger.get());
        // Keeps the non-null contract, so a null from the module throws rather than being
        // injected.
        if (config == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return config;
    }
}
