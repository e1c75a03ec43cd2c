/*
 * Dagger factory that gives out a ProjectProviderHolder made by
 * ProvidersModule.provideContextHelper from the injected Android Context.
 */
package com.cyvaren.mobile.sdk.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectProviderFactory implements Factory<ProjectProviderHolder> {
    private final ProvidersModule module;
    private final Provider<Context> contextProvider;

    public ProjectProviderFactory(ProvidersModule module, Provider<Context> contextProvider) {
        // Effective only with assertions enabled. Otherwise a null module or context provider
        // fails at the first get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ProjectProviderHolder get() {
        return provideProjectProvider();
    }

    public static Factory<ProjectProviderHolder> create(ProvidersModule module, Provider<Context> contextProvider) {
        return new ProjectProviderFactory(module, contextProvider);
    }

    public ProjectProviderHolder provideProjectProvider() {
        // The context provider is asked on every call, and the module is called again each time.
        ProjectProviderHolder holder = module.provideContextHelper(contextProvider.get());
        // A null holder from the module throws here instead of reaching consumers.
        if (holder == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return holder;
    }
}
