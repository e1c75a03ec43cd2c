/*
 * Dagger factory singleton whose get returns a new DimensionFormatterImpl each time; the formatter
 * has no instance fields, so all instances behave alike.
 */
package com.cyvaren.mobile.sdk.license;

import dagger.internal.Factory;

public enum DimensionFormatterFactory implements Factory<DimensionFormatterImpl> {
    INSTANCE;

    public static Factory<DimensionFormatterImpl> create() {
        return INSTANCE;
    }

    @Override
    public DimensionFormatterImpl get() {
        return createFormatter();
    }

    public DimensionFormatterImpl createFormatter() {
        return new DimensionFormatterImpl();
    }
}
