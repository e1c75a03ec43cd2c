/*
 * Supplies an ICheckDeserializer for Dagger by calling CheckCaptureModule.getICheckDeserializerKta
 * with a Context and a RttiCheckExtractor. Both are taken from their providers on every get(). A
 * null result becomes a NullPointerException, so callers never receive null.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetICheckDeserializerKtaFactory
        implements Factory<ICheckDeserializer> {
    private final CheckCaptureModule module;
    private final Provider<Context> contextProvider;
    /**
     * This factory takes the same RttiCheckExtractor input as the Rtti deserializer factory; only
     * the module method it calls differs.
     */
    private final Provider<RttiCheckExtractor> rttiExtractorProvider;

    public CheckCaptureModule_GetICheckDeserializerKtaFactory(
            CheckCaptureModule module,
            Provider<Context> contextProvider,
            Provider<RttiCheckExtractor> rttiExtractorProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert rttiExtractorProvider != null;
        this.rttiExtractorProvider = rttiExtractorProvider;
    }

    @Override
    public ICheckDeserializer get() {
        // The Context is fetched before the extractor. Whether repeated get() calls share
        // instances depends on how those providers are scoped.
        ICheckDeserializer result =
                module.getICheckDeserializerKta(contextProvider.get(), rttiExtractorProvider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<ICheckDeserializer> create(
            CheckCaptureModule module,
            Provider<Context> contextProvider,
            Provider<RttiCheckExtractor> rttiExtractorProvider) {
        return new CheckCaptureModule_GetICheckDeserializerKtaFactory(
                module, contextProvider, rttiExtractorProvider);
    }
}
