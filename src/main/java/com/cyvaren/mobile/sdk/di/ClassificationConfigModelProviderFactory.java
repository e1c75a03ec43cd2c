/*
 * Wires a ClassificationConfigModelProvider into the graph: get() delegates to newInstance(),
 * which pulls a ConfigFileResolver from the provider and hands it to
 * ProvidersModule.provideClassificationConfigModelProvider. Nothing is cached between calls.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.fieldfiles.ConfigFileResolver;
import com.cyvaren.mobile.sdk.store.ClassificationConfigModelProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ClassificationConfigModelProvider from a ConfigFileResolver through the
 * module. Raw Factory makes get() return Object; create() hands it out as
 * Factory<ClassificationConfigModelProvider> by unchecked conversion.
 */
public final class ClassificationConfigModelProviderFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<ConfigFileResolver> provider;

    public ClassificationConfigModelProviderFactory(ProvidersModule module, Provider<ConfigFileResolver> provider) {
        // Checked only under enabled assertions, so with them off a null module or provider
        // surfaces later as a NullPointerException in newInstance().
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }

    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<ClassificationConfigModelProvider> create(ProvidersModule module, Provider<ConfigFileResolver> provider) {
        return new ClassificationConfigModelProviderFactory(module, provider);
    }

    public ClassificationConfigModelProvider newInstance() {
        ClassificationConfigModelProvider classificationModelProvider = this.module.provideClassificationConfigModelProvider(this.provider.get());
        // The module method is treated as non-nullable; a null result is turned into an immediate
        // NullPointerException rather than injected.
        if(classificationModelProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return classificationModelProvider;
        }
    }
}
