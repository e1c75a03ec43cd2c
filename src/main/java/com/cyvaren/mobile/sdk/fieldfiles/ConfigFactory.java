package com.cyvaren.mobile.sdk.fieldfiles;

import dagger.internal.Factory;

import com.cyvaren.mobile.sdk.di.ProjectProviderHolder;

import javax.inject.Provider;

/**
 * Implements a Dagger-compliant factory method.
 */
public final class ConfigFactory implements Factory<ConfigFileResolver> {

    private final Provider<ProjectProviderHolder> provider;

    public ConfigFactory(Provider<ProjectProviderHolder> provider) {
        // This check only runs when assertions are enabled. Each get() builds a new ConfigFileResolver
        // from provider.get().
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<ConfigFileResolver> create(Provider<ProjectProviderHolder> provider) {
        return new ConfigFactory(provider);
    }

    public ConfigFileResolver createConfig() {
        return new ConfigFileResolver(provider.get());
    }

    @Override
    public ConfigFileResolver get() {
        return createConfig();
    }
}
