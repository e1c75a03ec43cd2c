/*
 * Supplies an IdClassifier by passing the IdRegionClassifier from the provider to
 * ProvidersModule.provideIdClassifier; get() forwards to newInstance() and nothing is cached
 * between calls.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.classification.IdRegionClassifier;
import com.cyvaren.mobile.sdk.classifier.IdClassifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdClassifierFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<IdRegionClassifier> provider;

    public IdClassifierFactory(ProvidersModule module, Provider<IdRegionClassifier> provider) {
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
     * Raw Factory instance returned as Factory<IdClassifier>; the conversion is unchecked.
     */
    public static Factory<IdClassifier> create(ProvidersModule module, Provider<IdRegionClassifier> provider) {
        return new IdClassifierFactory(module, provider);
    }

    public IdClassifier newInstance() {
        IdClassifier idClassifier = this.module.provideIdClassifier(this.provider.get());
        // Null from the module is rejected with a NullPointerException, so injected IdClassifier
        // values are never null.
        if(idClassifier == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return idClassifier;
        }
    }
}
