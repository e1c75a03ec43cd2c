/*
 * Registers SettingsSource in the dependency graph as a raw Factory: get() returns Object, and
 * create() types the result as Factory<SettingsSource> through an unchecked conversion.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.SettingsSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a SettingsSource from a SettingsSourceImpl through provideResolver. Each get() requests a
 * SettingsSourceImpl and calls the module again.
 */
public final class SettingsSourceFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<SettingsSourceImpl> provider;

    public SettingsSourceFactory(ProvidersModule module, Provider<SettingsSourceImpl> provider) {
        // Checks apply only with assertions enabled; a null argument otherwise reaches
        // newInstance() and throws NullPointerException there.
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }

    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<SettingsSource> create(ProvidersModule module, Provider<SettingsSourceImpl> provider) {
        return new SettingsSourceFactory(module, provider);
    }

    public SettingsSource newInstance() {
        SettingsSource settingsSource = this.module.provideResolver(this.provider.get());
        // provideResolver is treated as non-nullable, so a null result is reported here rather
        // than injected.
        if(settingsSource == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return settingsSource;
        }
    }
}
