/*
 * Enum singleton factory: create returns the single INSTANCE, while get builds a new
 * DateNormalizer each time it is called.
 */
package com.cyvaren.mobile.sdk.di;

import dagger.internal.Factory;

public enum DateNormalizerFactory implements Factory<DateNormalizer> {
    INSTANCE;

    public static Factory<DateNormalizer> create() {
        return INSTANCE;
    }

    public DateNormalizer createNormalizer() {
        return new DateNormalizer();
    }

    @Override
    public DateNormalizer get() {
        return createNormalizer();
    }
}
