/*
 * A single enum constant serves as the Dagger factory, and each get() call returns a new
 * UuidGenerator.
 */
package com.cyvaren.mobile.sdk.capture2;

import dagger.internal.Factory;

public enum UuidGeneratorFactory implements Factory<UuidGenerator> {
    INSTANCE;

    public static Factory<UuidGenerator> create() {
        return INSTANCE;
    }

    @Override public UuidGenerator get() {
        return createInstance();
    }

    public UuidGenerator createInstance() {
        return new UuidGenerator();
    }
}
