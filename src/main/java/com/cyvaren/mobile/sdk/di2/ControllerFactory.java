/*
 * Exposes a DefaultController as a Controller. provideController() fetches the DefaultController
 * from its provider, passes it to AppModule.provideController and returns the module's answer,
 * which get() forwards.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.core.DefaultController;
import com.cyvaren.mobile.sdk.coreapi.Controller;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<Controller> {
    private final AppModule module;

    private final Provider<DefaultController> provider;

    public ControllerFactory(AppModule module, Provider<DefaultController> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Static entry point that returns the new instance typed as Factory<Controller>.
     */
    public static Factory<Controller> create(AppModule module, Provider<DefaultController> provider) {    return new ControllerFactory(module, provider);
    }

    @Override 
    public Controller get() {    return provideController();  }

    public Controller provideController() {
        Controller result = module.provideController(provider.get());
        // The module must not return null; if it does, a NullPointerException is thrown here.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
