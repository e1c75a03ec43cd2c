package com.cyvaren.mobile.sdk.fieldfiles;

import dagger.internal.Factory;

import com.cyvaren.mobile.sdk.di.ProjectProviderHolder;

import javax.inject.Provider;

/**
 * Provides a factory class with a Dagger-compatible create method.
 */
public final class SourceFactory implements Factory<ImageFileResolver> {

    private final Provider<ProjectProviderHolder> provider;

    public SourceFactory(Provider<ProjectProviderHolder> provider) {
        // This check only runs when assertions are enabled. A new ImageFileResolver is built on
        // every get(), and nothing is cached.
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<ImageFileResolver> create(Provider<ProjectProviderHolder> provider) {
        return new SourceFactory(provider);
    }

    public ImageFileResolver createSource() {
        return new ImageFileResolver(provider.get());
    }

    @Override
    public ImageFileResolver get() {
        return createSource();
    }
}
