/*
 * Supplies a Renderer by handing a DefaultRenderer from the provider to AppModule.provideRenderer.
 * get() delegates to provideRenderer(), and nothing is kept between calls.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.core.DefaultRenderer;
import com.cyvaren.mobile.sdk.coreapi.Renderer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RendererFactory implements Factory<Renderer> {
    private final AppModule module;

    private final Provider<DefaultRenderer> provider;

    public RendererFactory(AppModule module, Provider<DefaultRenderer> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static route to a new instance, typed as Factory<Renderer>.
     */
    public static Factory<Renderer> create(AppModule module, Provider<DefaultRenderer> provider) {    return new RendererFactory(module, provider);  }

    @Override 
    public Renderer get() {    return provideRenderer();  }

    public Renderer provideRenderer() {
        Renderer result = module.provideRenderer(provider.get());
        // A null renderer from the module is not passed on; it causes a NullPointerException.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
