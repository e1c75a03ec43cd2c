/*
 * Produces an IPassportDeserializer for the Rtti side by calling
 * PassportCaptureModule.getIPassportDeserializerRtti with a Context and an RttiPassportExtractor
 * from their providers. Arguments are evaluated left to right, so the Context is always obtained
 * first. Every get() repeats both lookups and the module call, with no caching in this class.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIPassportDeserializerRttiFactory implements Factory<IPassportDeserializer> {
    private final PassportCaptureModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RttiPassportExtractor> rttiPassportExtractorProvider;

    public PassportCaptureModule_GetIPassportDeserializerRttiFactory(PassportCaptureModule module, Provider<Context> contextProvider, Provider<RttiPassportExtractor> rttiPassportExtractorProvider) {
        // Each assert runs only with assertions enabled; a null provider otherwise fails when
        // get() calls it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert rttiPassportExtractorProvider != null;
        this.rttiPassportExtractorProvider = rttiPassportExtractorProvider;
    }

    @Override
    public IPassportDeserializer get() {
        // An exception from the Context provider stops the call before the extractor provider or
        // the module is used.
        IPassportDeserializer provided = this.module.getIPassportDeserializerRtti(this.contextProvider.get(), this.rttiPassportExtractorProvider.get());
        // A null deserializer from the module is rejected with a NullPointerException.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IPassportDeserializer> create(PassportCaptureModule module, Provider<Context> contextProvider, Provider<RttiPassportExtractor> rttiPassportExtractorProvider) {
        return new PassportCaptureModule_GetIPassportDeserializerRttiFactory(module, contextProvider, rttiPassportExtractorProvider);
    }
}
