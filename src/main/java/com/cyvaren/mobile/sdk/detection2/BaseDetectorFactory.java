/*
 * Dagger factory that builds a new BaseDetector on each get() call, taking a Context from the
 * injected provider each time.
 */
package com.cyvaren.mobile.sdk.detection2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseDetectorFactory implements Factory {
    private final Provider<Context> contextProvider;

    public BaseDetectorFactory(Provider<Context> contextProvider) {
        // This null check runs only when Java assertions are enabled; otherwise a null provider
        // fails later, inside createInstance.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public BaseDetector createInstance() {
        return new BaseDetector(contextProvider.get());
    }

    public static Factory<BaseDetector> create(Provider<Context> contextProvider) {
        return new BaseDetectorFactory(contextProvider);
    }

    @Override
    public Object get() {
        return createInstance();
    }
}
