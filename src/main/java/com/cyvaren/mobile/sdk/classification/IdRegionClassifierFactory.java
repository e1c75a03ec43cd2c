/*
 * Dagger-style factory that creates a new IdRegionClassifier on each get call, wrapping whatever
 * ClassifierSource its provider returns at that moment.
 */
package com.cyvaren.mobile.sdk.classification;

import com.cyvaren.mobile.sdk.classifier.ClassifierSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdRegionClassifierFactory implements Factory {


    private final Provider<ClassifierSource> classifierProvider;

    public IdRegionClassifierFactory(Provider<ClassifierSource> classifierProvider) {
        // The assert only checks with Java assertions enabled; a null provider otherwise surfaces
        // in createClassifier.
        assert classifierProvider != null;
        this.classifierProvider = classifierProvider;
    }

    public static Factory<IdRegionClassifier> create ( Provider<ClassifierSource> classifierProvider ) {
        return new IdRegionClassifierFactory(classifierProvider);
    }

    @Override
    public IdRegionClassifier get() {
        return createClassifier();
    }

    public IdRegionClassifier createClassifier() {
        return new IdRegionClassifier(classifierProvider.get());
    }

}
