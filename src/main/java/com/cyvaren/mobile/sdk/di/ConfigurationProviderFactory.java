/*
 * Exposes the ConfigurationProvider binding: newInstance() takes a ConfigurationProviderImpl from
 * the provider and returns what ProvidersModule.provideConfigurationProvider makes of it,
 * rejecting null. get() is a raw-typed entry point to the same call.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationProviderFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<ConfigurationProviderImpl> provider;

    public ConfigurationProviderFactory(ProvidersModule providersModule, Provider<ConfigurationProviderImpl> provider) {
        // Enforced only with assertions enabled; with them off a null argument is kept and breaks
        // newInstance().
        assert providersModule != null;
        this.module = providersModule;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public Object get() {
        return this.newInstance();
    }

    public ConfigurationProvider newInstance() {
        ConfigurationProvider configurationProvider = this.module.provideConfigurationProvider(this.provider.get());
        if(configurationProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return configurationProvider;
        }
    }

    public static Factory<ConfigurationProvider> create(ProvidersModule module, Provider<ConfigurationProviderImpl> provider) {
        // The fully qualified name refers to this same class; the raw instance is widened to
        // Factory<ConfigurationProvider> unchecked.
        return new com.cyvaren.mobile.sdk.di.ConfigurationProviderFactory(module, provider);
    }
}
