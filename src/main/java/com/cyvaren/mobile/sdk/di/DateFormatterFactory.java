/*
 * Builds a DateFormatter from a DateNormalizer through ProvidersModule.provideDateFormatter,
 * asking the provider for a DateNormalizer each time get() runs.
 */
package com.cyvaren.mobile.sdk.di;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DateFormatterFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<DateNormalizer> provider;

    public DateFormatterFactory(ProvidersModule module, Provider<DateNormalizer> provider) {
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }

    public static Factory<DateFormatter> create(ProvidersModule module, Provider<DateNormalizer> provider) {
        return new DateFormatterFactory(module, provider);
    }

    public DateFormatter newInstance() {
        // provider.get() is resolved before the module call; any exception it throws propagates
        // unchanged, and a null module result becomes a NullPointerException below.
        DateFormatter dateFormatter = this.module.provideDateFormatter(this.provider.get());
        if(dateFormatter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return dateFormatter;
        }
    }
    @Override
    public Object get() {
        return this.newInstance();
    }

}
