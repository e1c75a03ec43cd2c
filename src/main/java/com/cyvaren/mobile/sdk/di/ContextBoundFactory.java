/*
 * Dagger factory that builds an ExtractorProvider from the injected Android Context, with no
 * module involved.
 */
package com.cyvaren.mobile.sdk.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<ExtractorProvider> {
    private final Provider<Context> contextProvider;

    public ContextBoundFactory(Provider<Context> prvContext) {
        assert prvContext != null;
        contextProvider = prvContext;
    }

    @Override
    public ExtractorProvider get() {
        return provideContextBound();
    }

    public static Factory<ExtractorProvider> create(Provider<Context> prvContext) {
        return new ContextBoundFactory(prvContext);
    }

    /**
     * Constructs a new ExtractorProvider on every call. A constructor result cannot be null, so no
     * null check is needed.
     */
    public ExtractorProvider provideContextBound() {
        return new ExtractorProvider(contextProvider.get());
    }
}
