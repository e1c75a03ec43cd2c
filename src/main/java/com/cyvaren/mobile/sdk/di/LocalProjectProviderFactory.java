/*
 * Creates a LocalProjectProvider from an Android Context via
 * ProvidersModule.provideLocalProjectProvider. Unlike the raw-typed factories, this one implements
 * Factory<LocalProjectProvider>, so get() is typed and does the work itself with no newInstance()
 * step.
 */
package com.cyvaren.mobile.sdk.di;

import android.content.Context;

import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalProjectProviderFactory implements Factory<LocalProjectProvider> {
    private final ProvidersModule module;
    private final Provider<Context> contextProvider;

    public LocalProjectProviderFactory(ProvidersModule module, Provider<Context> provider) {
        assert module != null;

        this.module = module;
        assert provider != null;

        this.contextProvider = provider;
    }
    @Override
    public LocalProjectProvider get() {
        // The Context provider is queried on every get(), and a null module result becomes a
        // NullPointerException.
        LocalProjectProvider localProjectProvider = this.module.provideLocalProjectProvider(this.contextProvider.get());
        if(localProjectProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return localProjectProvider;
        }
    }

    public static Factory<LocalProjectProvider> create(ProvidersModule module, Provider<Context> provider) {
        return new LocalProjectProviderFactory(module, provider);
    }
}
