/*
 * Enum singleton factory with no dependencies; create returns INSTANCE and each get() returns a
 * new StringSimilarity.
 */
package com.cyvaren.mobile.sdk.di;

import dagger.internal.Factory;

public enum StringSimilarityFactory implements Factory<StringSimilarity> {
    INSTANCE;

    public static Factory<StringSimilarity> create() {
        return INSTANCE;
    }

    public StringSimilarity createSimilarity() {
        return new StringSimilarity();
    }

    @Override
    public StringSimilarity get() {
        return createSimilarity();
    }
}
