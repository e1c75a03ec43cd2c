/*
 * Produces a CameraListener from a CameraFacade. get() delegates to provideCameraListener(), which
 * pulls the facade from its provider and hands it to AppModule.provideCameraListener.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.CameraListener;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraListenerFactory implements Factory<CameraListener> {
    private final AppModule module;

    private final Provider<CameraFacade> provider;

    /**
     * Arguments are checked only when assertions are enabled, so a null otherwise slips through
     * and throws at the first get().
     */
    public CameraListenerFactory(AppModule module, Provider<CameraFacade> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<CameraListener> create(AppModule module,
            Provider<CameraFacade> provider) {    return new CameraListenerFactory(module, provider);
    }

    @Override 
    public CameraListener get() {    return provideCameraListener();  }

    public CameraListener provideCameraListener() {
        CameraListener result = module.provideCameraListener(provider.get());
        // A null module result ends in a NullPointerException here rather than being returned.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
