/*
 * Dagger-style factory that builds a new ClassificationRunner on every get call, pulling a
 * classifier and an image processor from its two providers each time.
 */
package com.cyvaren.mobile.sdk.classification;

import com.cyvaren.mobile.sdk.bus.ImageProcessor2;
import com.cyvaren.mobile.sdk.classifier.IdClassifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassificationRunnerFactory implements Factory {


    private final Provider<IdClassifier> classifierProvider;
    private final Provider<ImageProcessor2> bitmapSource;

    public ClassificationRunnerFactory(Provider<IdClassifier> classifierProvider,
                                       Provider<ImageProcessor2> bitmapSource) {
        // These asserts only check when Java assertions are enabled; otherwise a null provider
        // fails later, in createRunner.
        assert classifierProvider != null;
        this.classifierProvider = classifierProvider;
        assert bitmapSource != null;
        this.bitmapSource = bitmapSource;
    }

    public static Factory<ClassificationRunner> create(Provider<IdClassifier> classifierProvider,
                                                       Provider<ImageProcessor2> bitmapSource) {
        return new ClassificationRunnerFactory(classifierProvider, bitmapSource);
    }

    @Override
    public ClassificationRunner get() {
        return createRunner();
    }

    /**
     * The providers are read here, not in the constructor, so each runner gets whatever the
     * providers hand out at the moment it is built.
     */
    public ClassificationRunner createRunner() {
        return new ClassificationRunner(classifierProvider.get(), bitmapSource.get());
    }

}
