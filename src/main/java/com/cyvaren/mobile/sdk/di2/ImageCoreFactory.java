/*
 * Supplies a CircleAnimationView made by AppModule.provideCircleAnimationView from an ImageConfig.
 * Every get() goes through provideImageCore(), which asks the provider for the config each time.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.viewapi.CircleAnimationView;
import com.cyvaren.mobile.sdk.overlay.ImageConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageCoreFactory implements Factory<CircleAnimationView> {
    private final AppModule module;

    /**
     * Holds the source of the ImageConfig, which is not called until get() or provideImageCore()
     * runs.
     */
    private final Provider<ImageConfig> provider;

    public ImageCoreFactory(AppModule module, Provider<ImageConfig> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<CircleAnimationView> create(AppModule module,
            Provider<ImageConfig> provider) {    return new ImageCoreFactory(module, provider);
    }

    @Override 
    public CircleAnimationView get() {    return provideImageCore();  }

    public CircleAnimationView provideImageCore() {
        CircleAnimationView result = module.provideCircleAnimationView(provider.get());
        // A null CircleAnimationView from the module raises a NullPointerException.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
