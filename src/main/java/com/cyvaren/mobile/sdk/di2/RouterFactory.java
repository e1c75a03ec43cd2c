/*
 * Exposes a DefaultRouter as a Router. provideRouter() fetches it from its provider, passes it to
 * AppModule.provideRouter and returns the result, which get() forwards. No instance is held
 * between calls.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.core.DefaultRouter;
import com.cyvaren.mobile.sdk.coreapi.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouterFactory implements Factory<Router> {
    private final AppModule module;

    private final Provider<DefaultRouter> provider;

    /**
     * Arguments are null-checked only when assertions are enabled.
     */
    public RouterFactory(AppModule module, Provider<DefaultRouter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<Router> create(AppModule module, Provider<DefaultRouter> provider) {    return new RouterFactory(module, provider);
    }

    @Override 
    public Router get() {    return provideRouter();  }

    public Router provideRouter() {
        Router result = module.provideRouter(provider.get());
        // A null router from the module throws a NullPointerException.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
