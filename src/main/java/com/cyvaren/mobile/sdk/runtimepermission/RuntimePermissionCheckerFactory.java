/*
 * Builds a new RuntimePermissionChecker from the Context its provider returns, on each get call.
 * It does not check the API level, so using this checker only on API 23 or later is left to the
 * caller.
 */
package com.cyvaren.mobile.sdk.runtimepermission;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RuntimePermissionCheckerFactory implements Factory<RuntimePermissionChecker> {
    private final Provider<Context> contextProvider;

    public RuntimePermissionCheckerFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public RuntimePermissionChecker get() {
        return new RuntimePermissionChecker(
                contextProvider.get()
        );
    }

    public static Factory<RuntimePermissionChecker> create(Provider<Context> contextProvider) {
        return new RuntimePermissionCheckerFactory(contextProvider);
    }
}
