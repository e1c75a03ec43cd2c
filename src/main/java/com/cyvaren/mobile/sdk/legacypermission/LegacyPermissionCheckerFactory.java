/*
 * Builds a new LegacyPermissionChecker from the Context its provider returns, on every get call;
 * no instance is kept.
 */
package com.cyvaren.mobile.sdk.legacypermission;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyPermissionCheckerFactory implements Factory<LegacyPermissionChecker> {
    private final Provider<Context> contextProvider;

    public LegacyPermissionCheckerFactory(Provider<Context> contextProvider) {
        // The assert runs only with assertions enabled; otherwise a null provider fails at the
        // first get call.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public LegacyPermissionChecker get() {
        return new LegacyPermissionChecker(
                contextProvider.get()
        );
    }

    public static Factory<LegacyPermissionChecker> create(Provider<Context> contextProvider) {
        return new LegacyPermissionCheckerFactory(contextProvider);
    }
}
