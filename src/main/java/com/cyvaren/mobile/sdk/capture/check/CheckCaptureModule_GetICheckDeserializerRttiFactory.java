/*
 * Supplies an ICheckDeserializer for Dagger through CheckCaptureModule.getICheckDeserializerRtti.
 * On every get() it takes a Context and a RttiCheckExtractor from their providers and passes them
 * in. A null result throws NullPointerException instead of being returned.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetICheckDeserializerRttiFactory
        implements Factory<ICheckDeserializer> {
    private final CheckCaptureModule module;
    private final Provider<Context> contextProvider;
    /**
     * This factory takes the same inputs as the Kta deserializer factory, so the two bindings
     * differ only in which module method builds the result.
     */
    private final Provider<RttiCheckExtractor> rttiExtractorProvider;

    public CheckCaptureModule_GetICheckDeserializerRttiFactory(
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
        // Both arguments are pulled fresh on each call, Context first; the module method alone
        // decides how they are combined into the deserializer.
        ICheckDeserializer result =
                module.getICheckDeserializerRtti(
                        contextProvider.get(), rttiExtractorProvider.get());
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
        return new CheckCaptureModule_GetICheckDeserializerRttiFactory(
                module, contextProvider, rttiExtractorProvider);
    }
}
