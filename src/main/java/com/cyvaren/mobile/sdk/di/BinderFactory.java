/*
 * Supplies a Binder for the dependency graph by passing a DefaultBinder from the injected provider
 * through ProvidersModule.provideBinder. Each get() requests a DefaultBinder and calls the module
 * again, keeping nothing.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.binding.Binder;
import com.cyvaren.mobile.sdk.binding.DefaultBinder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BinderFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<DefaultBinder> provider;

    public BinderFactory(ProvidersModule module, Provider<DefaultBinder> provider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
        // stored and fails at the first get().
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }
    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<Binder> create(ProvidersModule module, Provider<DefaultBinder> provider) {
        return new BinderFactory(module, provider);
    }

    public Binder newInstance() {
        Binder binder = this.module.provideBinder(this.provider.get());
        if(binder == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return binder;
        }
    }
}
