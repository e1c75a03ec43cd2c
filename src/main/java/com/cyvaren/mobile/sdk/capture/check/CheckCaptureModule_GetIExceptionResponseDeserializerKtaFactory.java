/*
 * Supplies an ExceptionResponseDeserializer for Dagger by passing the module's nested
 * KtaExceptionResponseDeserializer, taken fresh from its provider, to
 * getIExceptionResponseDeserializerKta. Whatever the module returns is handed on unless it is
 * null, which raises NullPointerException.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory
        implements Factory<ExceptionResponseDeserializer> {
    private final CheckCaptureModule module;
    /**
     * The provider is typed to the concrete nested class, while the factory returns the broader
     * ExceptionResponseDeserializer type.
     */
    private final Provider<CheckCaptureModule.KtaExceptionResponseDeserializer> deserializerProvider;

    public CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory(
            CheckCaptureModule module,
            Provider<CheckCaptureModule.KtaExceptionResponseDeserializer> deserializerProvider) {
        assert module != null;
        this.module = module;
        assert deserializerProvider != null;
        this.deserializerProvider = deserializerProvider;
    }

    @Override
    public ExceptionResponseDeserializer get() {
        ExceptionResponseDeserializer result =
                module.getIExceptionResponseDeserializerKta(deserializerProvider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<ExceptionResponseDeserializer>
            create(CheckCaptureModule module,
                    Provider<CheckCaptureModule.KtaExceptionResponseDeserializer> deserializerProvider) {
        return new CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory(
                module, deserializerProvider);
    }
}
