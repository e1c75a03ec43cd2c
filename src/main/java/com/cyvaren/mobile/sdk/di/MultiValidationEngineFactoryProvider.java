/*
 * Supplies MultiValidationEngineFactory by handing the DefaultMultiValidationEngineFactory from
 * its provider to ProvidersModule.provideMultiValidationEngineFactory. get() goes through
 * newInstance(), which repeats the provider lookup and module call on every request and keeps
 * nothing.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.extraction.MultiValidationEngineFactory;
import com.cyvaren.mobile.sdk.engines.DefaultMultiValidationEngineFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiValidationEngineFactoryProvider implements Factory {
    private final ProvidersModule module;
    private final Provider<DefaultMultiValidationEngineFactory> provider;

    public MultiValidationEngineFactoryProvider(ProvidersModule module, Provider<DefaultMultiValidationEngineFactory> provider) {
        // Enforced only when assertions are enabled.
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }
    @Override
    public Object get() {
        return this.newInstance();
    }

    /**
     * The raw-typed instance is returned as Factory<MultiValidationEngineFactory> via an unchecked
     * conversion.
     */
    public static Factory<MultiValidationEngineFactory> create(ProvidersModule module, Provider<DefaultMultiValidationEngineFactory> provider) {
        return new MultiValidationEngineFactoryProvider(module, provider);
    }

    public MultiValidationEngineFactory newInstance() {
        MultiValidationEngineFactory validationEngineFactory = this.module.provideMultiValidationEngineFactory(this.provider.get());
        // A null result from the module method raises NullPointerException instead of being
        // returned as a dependency.
        if(validationEngineFactory == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return validationEngineFactory;
        }
    }
}
