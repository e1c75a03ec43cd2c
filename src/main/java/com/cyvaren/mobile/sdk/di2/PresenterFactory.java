/*
 * Exposes a DefaultPresenter as a Presenter. providePresenter() takes it from the provider, passes
 * it to AppModule.providePresenter and returns the module's result, and get() just forwards that.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.core.DefaultPresenter;
import com.cyvaren.mobile.sdk.coreapi.Presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<Presenter> {
    private final AppModule module;

    private final Provider<DefaultPresenter> provider;

    /**
     * The asserts catch null arguments only when assertions are enabled.
     */
    public PresenterFactory(AppModule module, Provider<DefaultPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<Presenter> create(AppModule module, Provider<DefaultPresenter> provider) {    return new PresenterFactory(module, provider);
    }

    @Override 
    public Presenter get() {    return providePresenter();  }

    public Presenter providePresenter() {
        Presenter result = module.providePresenter(provider.get());
        // A null from the module is refused with a NullPointerException.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
