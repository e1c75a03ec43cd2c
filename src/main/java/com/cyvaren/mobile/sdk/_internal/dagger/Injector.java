package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;

import com.cyvaren.mobile.sdk.di.ProvidersModule;

/**
 * Entry point to the SDK's components: one SDK-wide component, and a per-context component for
 * each Context that asks.
 */
public abstract class Injector implements ISdkDaggerPerContextComponent {
    private static SdkComponent mainComponent;

    public static synchronized SdkComponent getMainSingletonComponent() {
        if (mainComponent == null) {
            mainComponent = DaggerSdkComponent.create();
        }
        return mainComponent;
    }

    public static Injector getInjector(Context context) {
        return (Injector) getMainSingletonComponent().createPerContextComponent(new ProvidersModule(), context);
    }
}
