/*
 * Dagger factory that builds a new BitmapYuvConverter on every get(), asking the ArgbConverter
 * provider for a converter each time, so whether converters are shared depends on that provider.
 */
package com.cyvaren.mobile.sdk.capture2;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.bus.ArgbConverter;

public final class BitmapYuvConverterFactory implements Factory<BitmapYuvConverter> {
    private final Provider<ArgbConverter> converterProvider;

    public BitmapYuvConverterFactory(Provider<ArgbConverter> converterProvider) {
        // This check only runs when assertions are enabled; otherwise a null provider fails at the
        // first get().
        assert converterProvider != null;
        this.converterProvider = converterProvider;
    }

    @Override public BitmapYuvConverter get() {
        return createInstance();
    }

    public static Factory<BitmapYuvConverter> create(Provider<ArgbConverter> converterProvider) {
        return new BitmapYuvConverterFactory(converterProvider);
    }

    public BitmapYuvConverter createInstance() {
        return new BitmapYuvConverter(converterProvider.get());
    }
}
