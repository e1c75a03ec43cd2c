/*
 * Feeds two inputs to ProvidersModule.provideNamerWithDefault: a TimedDocumentDeserializer and a
 * separately bound DocumentDeserializer, both resolved on each get(), with the non-null result
 * returned.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.DocumentDeserializer;
import com.cyvaren.mobile.sdk.engine.TimedDocumentDeserializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentDeserializerFactory implements Factory {
    private final ProvidersModule module;
    /**
     * Supplies the first argument of provideNamerWithDefault; secondProvider supplies the second,
     * and the two are not interchangeable.
     */
    private final Provider<TimedDocumentDeserializer> firstProvider;
    private final Provider<DocumentDeserializer> secondProvider;

    public DocumentDeserializerFactory(ProvidersModule module, Provider<TimedDocumentDeserializer> firstProvider, Provider<DocumentDeserializer> secondProvider) {
        assert module != null;

        this.module = module;
        assert firstProvider != null;

        this.firstProvider = firstProvider;
        assert secondProvider != null;

        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        return this.newInstance();
    }

    public static Factory<DocumentDeserializer> create(ProvidersModule module, Provider<TimedDocumentDeserializer> firstProvider, Provider<DocumentDeserializer> secondProvider) {
        return new DocumentDeserializerFactory(module, firstProvider, secondProvider);
    }

    public DocumentDeserializer newInstance() {
        // Java evaluates arguments left to right, so firstProvider.get() always runs before
        // secondProvider.get(); if the first throws, the second is never requested.
        DocumentDeserializer documentDeserializer = this.module.provideNamerWithDefault(this.firstProvider.get(), this.secondProvider.get());
        if(documentDeserializer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return documentDeserializer;
        }
    }
}
