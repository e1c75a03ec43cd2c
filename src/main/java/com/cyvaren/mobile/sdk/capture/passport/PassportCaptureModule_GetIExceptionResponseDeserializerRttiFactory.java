/*
 * Supplies an ExceptionResponseDeserializer to a Dagger graph. It takes a
 * PassportCaptureModule.RttiExceptionDeserializerSource from its provider and hands it to the
 * module's getIExceptionResponseDeserializerRtti. The module and the provider are fixed at
 * construction, and every get() repeats the provider lookup and the module call, with nothing
 * cached here.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIExceptionResponseDeserializerRttiFactory implements Factory<ExceptionResponseDeserializer> {
    private final PassportCaptureModule module;
    private final Provider<PassportCaptureModule.RttiExceptionDeserializerSource> rttiExceptionDeserializerSourceProvider;

    public PassportCaptureModule_GetIExceptionResponseDeserializerRttiFactory(PassportCaptureModule module, Provider<PassportCaptureModule.RttiExceptionDeserializerSource> rttiExceptionDeserializerSourceProvider) {
        // These asserts run only with Java assertions enabled; without them, a null module or
        // provider is kept and surfaces only when get() dereferences it.
        assert module != null;
        this.module = module;
        assert rttiExceptionDeserializerSourceProvider != null;
        this.rttiExceptionDeserializerSourceProvider = rttiExceptionDeserializerSourceProvider;
    }

    @Override
    public ExceptionResponseDeserializer get() {
        ExceptionResponseDeserializer provided = this.module.getIExceptionResponseDeserializerRtti(this.rttiExceptionDeserializerSourceProvider.get());
        // A null from the module is rejected with a NullPointerException, so every caller receives
        // a non-null deserializer or an exception.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ExceptionResponseDeserializer> create(PassportCaptureModule module, Provider<PassportCaptureModule.RttiExceptionDeserializerSource> rttiExceptionDeserializerSourceProvider) {
        return new PassportCaptureModule_GetIExceptionResponseDeserializerRttiFactory(module, rttiExceptionDeserializerSourceProvider);
    }
}
