/*
 * Dagger factory for KeyResolver. get pulls a DimensionFormatterImpl from its provider, hands it
 * to ProvidersModule.provideKeyResolver and refuses a null result.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.license.DimensionFormatterImpl;
import com.cyvaren.mobile.sdk.jurisdiction.KeyResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EngineFactory implements Factory<KeyResolver> {
    private final ProvidersModule module;
    private final Provider<DimensionFormatterImpl> formatterImplProvider;

    public EngineFactory(ProvidersModule module, Provider<DimensionFormatterImpl> formatterImplProvider) {
        // Active only with assertions enabled. Without them, a null module or provider fails at
        // the first get.
        assert module != null;
        this.module = module;
        assert formatterImplProvider != null;
        this.formatterImplProvider = formatterImplProvider;
    }

    @Override
    public KeyResolver get() {
        return provideEngine();
    }

    public static Factory<KeyResolver> create(ProvidersModule module, Provider<DimensionFormatterImpl> formatterImplProvider) {
        return new EngineFactory(module, formatterImplProvider);
    }

    public KeyResolver provideEngine() {
        KeyResolver resolver = module.provideKeyResolver(formatterImplProvider.get());
        // Stops a null KeyResolver here with a NullPointerException, so no consumer is handed
        // null.
        if (resolver == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return resolver;
    }
}
