/*
 * Turns AppModule.ModuleOptions into CameraOptions. Each get() takes the options from the provider
 * and passes them to AppModule.provideCameraOptions, keeping no result between calls.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.CameraOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraOptionsFactory implements Factory<CameraOptions> {
    private final AppModule module;

    /**
     * Queried on every provideCameraOptions() call, so the module sees whatever the provider
     * returns at that moment.
     */
    private final Provider<AppModule.ModuleOptions> provider;

    public CameraOptionsFactory(AppModule module, Provider<AppModule.ModuleOptions> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<CameraOptions> create(AppModule module,
            Provider<AppModule.ModuleOptions> provider) {    return new CameraOptionsFactory(module, provider);
    }

    @Override 
    public CameraOptions get() {    return provideCameraOptions();  }

    public CameraOptions provideCameraOptions() {
        CameraOptions result = module.provideCameraOptions(provider.get());
        // A null from the module is not passed on; it raises NullPointerException.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
