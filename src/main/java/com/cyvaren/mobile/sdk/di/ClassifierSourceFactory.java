/*
 * Produces a ClassifierSource by giving ProvidersModule.provideClassifierSource a
 * ClassifierProvider drawn from the injected provider; get() routes through newInstance() and
 * repeats both steps on every call.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.classification.ClassifierProvider;
import com.cyvaren.mobile.sdk.classifier.ClassifierSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassifierSourceFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<ClassifierProvider> provider;

    public ClassifierSourceFactory(ProvidersModule module, Provider<ClassifierProvider> provider) {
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
     * The class implements raw Factory, so this return compiles as an unchecked conversion to
     * Factory<ClassifierSource>.
     */
    public static Factory<ClassifierSource> create(ProvidersModule module, Provider<ClassifierProvider> provider) {
        return new ClassifierSourceFactory(module, provider);
    }

    public ClassifierSource newInstance() {
        ClassifierSource classifierSource = this.module.provideClassifierSource(this.provider.get());
        // A null from the module throws NullPointerException here, so callers never receive null.
        if(classifierSource == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return classifierSource;
        }
    }
}
