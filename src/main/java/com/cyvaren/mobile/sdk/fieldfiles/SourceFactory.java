package com.cyvaren.mobile.sdk.fieldfiles;

import dagger.internal.Factory;

import com.cyvaren.mobile.sdk.di.ProjectProviderHolder;

import javax.inject.Provider;

/**
 * Provides a factory class with a Dagger-compatible create method.
 */
public final class SourceFactory implements Factory<SystemServiceModule> {

    private final Provider<ProjectProviderHolder> provider;

    public SourceFactory(Provider<ProjectProviderHolder> provider) {
        // This check only runs when assertions are enabled. A new SystemServiceModule is built on
        // every get(), and nothing is cached.
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<SystemServiceModule> create(Provider<ProjectProviderHolder> provider) {
        return new SourceFactory(provider);
    }

    public SystemServiceModule createSource() {
        return new SystemServiceModule(provider.get());
    }

    @Override
    public SystemServiceModule get() {
        return createSource();
    }
}
