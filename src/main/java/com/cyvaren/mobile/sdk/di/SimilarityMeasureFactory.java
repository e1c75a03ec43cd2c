/*
 * Supplies a SimilarityMeasure by passing the StringSimilarity from its provider to
 * ProvidersModule.provideSimilarity; get() forwards to newInstance() and keeps no instance between
 * calls.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.SimilarityMeasure;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimilarityMeasureFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<StringSimilarity> provider;

    public SimilarityMeasureFactory(ProvidersModule module, Provider<StringSimilarity> provider) {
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
     * Returns the raw factory as Factory<SimilarityMeasure> via unchecked conversion.
     */
    public static Factory<SimilarityMeasure> create(ProvidersModule module, Provider<StringSimilarity> provider) {
        return new SimilarityMeasureFactory(module, provider);
    }

    public SimilarityMeasure newInstance() {
        SimilarityMeasure similarityMeasureImpl = this.module.provideSimilarity(this.provider.get());
        // A null from provideSimilarity is rejected with a NullPointerException, so consumers
        // never receive null.
        if(similarityMeasureImpl == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return similarityMeasureImpl;
        }
    }
}
