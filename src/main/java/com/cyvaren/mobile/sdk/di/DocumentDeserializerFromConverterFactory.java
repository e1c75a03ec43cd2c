/*
 * Adapts a VrsDocumentConverter into a DocumentDeserializer by calling
 * ProvidersModule.provideDefaultNamer with the converter the provider yields; get() forwards to
 * newInstance() and keeps no result.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.DocumentDeserializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentDeserializerFromConverterFactory implements Factory {
    private final ProvidersModule module;
    private final Provider<VrsDocumentConverter> provider;

    public DocumentDeserializerFromConverterFactory(ProvidersModule module, Provider<VrsDocumentConverter> provider) {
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
     * Returns the raw factory as Factory<DocumentDeserializer>; the unchecked conversion is what
     * lets get() stay typed as Object.
     */
    public static Factory<DocumentDeserializer> create(ProvidersModule module, Provider<VrsDocumentConverter> provider) {
        return new DocumentDeserializerFromConverterFactory(module, provider);
    }

    public DocumentDeserializer newInstance() {
        DocumentDeserializer documentDeserializer = this.module.provideDefaultNamer(this.provider.get());
        // A null from provideDefaultNamer is reported as a NullPointerException instead of being
        // passed on.
        if(documentDeserializer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return documentDeserializer;
        }
    }
}
