/*
 * Dagger-style factory that builds a ClassifierProvider on each get call. It pairs a config and
 * model file source, read at build time, with the ImageClassifier provider itself.
 */
package com.cyvaren.mobile.sdk.classification;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.mobile.sdk.store.ClassificationConfigModelProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassifierProviderFactory implements Factory {

    private final Provider<ClassificationConfigModelProvider> modelFilesProvider;
    private final Provider<ImageClassifier> classifierProvider;

    public ClassifierProviderFactory(Provider<ClassificationConfigModelProvider> modelFilesProvider,
                                     Provider<ImageClassifier> classifierProvider) {
        // Asserts only run with Java assertions enabled.
        assert modelFilesProvider != null;
        this.modelFilesProvider = modelFilesProvider;
        assert classifierProvider != null;
        this.classifierProvider = classifierProvider;
    }

    public static Factory<ClassifierProvider> create(Provider<ClassificationConfigModelProvider> modelFilesProvider,
                                                     Provider<ImageClassifier> classifierProvider) {
        return new ClassifierProviderFactory(modelFilesProvider, classifierProvider);
    }

    @Override
    public ClassifierProvider get() {
        return createProvider();
    }

    public ClassifierProvider createProvider() {
        // The file source is resolved once per ClassifierProvider. The ImageClassifier provider is
        // passed unresolved, so ClassifierProvider draws from it on each provide call and can
        // dispose what it gets.
        return new ClassifierProvider(modelFilesProvider.get(), classifierProvider);
    }
}
