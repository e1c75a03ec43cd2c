/*
 * Builds a CameraApi by taking a CameraImpl from the injected provider and passing it to
 * AppModule.provideCameraApi. get() and provideCameraApi() return the same thing, and no instance
 * is held here between calls.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.CameraApi;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraApiFactory implements Factory<CameraApi> {
    private final AppModule module;

    private final Provider<CameraImpl> provider;

    public CameraApiFactory(AppModule module, Provider<CameraImpl> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<CameraApi> create(AppModule module, Provider<CameraImpl> provider) {    return new CameraApiFactory(module, provider);
    }

    @Override 
    public CameraApi get() {    return provideCameraApi();  }

    public CameraApi provideCameraApi() {
        CameraApi result = module.provideCameraApi(provider.get());
        // Rejects a null from the module with a NullPointerException instead of returning it to
        // callers.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
