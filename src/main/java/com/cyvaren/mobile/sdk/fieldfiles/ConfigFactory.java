package com.cyvaren.mobile.sdk.fieldfiles;

import dagger.internal.Factory;

import com.cyvaren.mobile.sdk.di.ProjectProviderHolder;

import javax.inject.Provider;

/**
 * Implements a Dagger-compliant factory method.
 */
public final class ConfigFactory implements Factory<FieldsConfig> {

    private final Provider<ProjectProviderHolder> provider;

    public ConfigFactory(Provider<ProjectProviderHolder> provider) {
        // This check only runs when assertions are enabled. Each get() builds a new FieldsConfig
        // from provider.get().
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<FieldsConfig> create(Provider<ProjectProviderHolder> provider) {
        return new ConfigFactory(provider);
    }

    public FieldsConfig createConfig() {
        return new FieldsConfig(provider.get());
    }

    @Override
    public FieldsConfig get() {
        return createConfig();
    }
}
