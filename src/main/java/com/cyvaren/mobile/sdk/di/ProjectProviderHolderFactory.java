/*
 * Builds a ProjectProviderHolder directly from the injected Context, with no module in between;
 * each get() constructs a new holder.
 */
package com.cyvaren.mobile.sdk.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectProviderHolderFactory implements Factory {
    private final Provider<Context> contextProvider;

    public ProjectProviderHolderFactory(Provider<Context> provider) {
        assert provider != null;

        this.contextProvider = provider;
    }

    public ProjectProviderHolder newInstance() {
        // No null check is needed on the result, since a constructor call never yields null;
        // whatever the Context provider returns goes straight to the constructor.
        return new ProjectProviderHolder(this.contextProvider.get());
    }


    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<ProjectProviderHolder> create(Provider<Context> contextProvider) {
        return new ProjectProviderHolderFactory(contextProvider);
    }
}
