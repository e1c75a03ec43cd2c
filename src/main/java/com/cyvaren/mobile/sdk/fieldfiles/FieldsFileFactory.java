/*
 * Dagger factory for FieldsFileResolver. Every get() goes through createResolver, which builds a
 * new resolver from a fresh provider.get() call, so no instance is cached.
 */
package com.cyvaren.mobile.sdk.fieldfiles;

import dagger.internal.Factory;

import com.cyvaren.mobile.sdk.di.ProjectProviderHolder;

import javax.inject.Provider;

/**
 * Provides a Dagger-compatible factory method.
 */
public final class FieldsFileFactory implements Factory<FieldsFileResolver> {

    private final Provider<ProjectProviderHolder> provider;

    public FieldsFileFactory(Provider<ProjectProviderHolder> provider) {
        // This null check runs only when the JVM has assertions enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<FieldsFileResolver> create(Provider<ProjectProviderHolder> provider) {
        return new FieldsFileFactory(provider);
    }

    public FieldsFileResolver createResolver() {
        return new FieldsFileResolver(provider.get());
    }

    @Override
    public FieldsFileResolver get() {
        return createResolver();
    }
}
