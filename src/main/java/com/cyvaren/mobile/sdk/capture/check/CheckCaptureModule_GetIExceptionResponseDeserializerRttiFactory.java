/*
 * Supplies an ExceptionResponseDeserializer for Dagger through
 * getIExceptionResponseDeserializerRtti. Each get() takes a
 * CheckCaptureModule.RttiExceptionResponseDeserializer from its provider and passes it to that
 * module method. A null result becomes NullPointerException rather than a null binding.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory
        implements Factory<ExceptionResponseDeserializer> {
    private final CheckCaptureModule module;
    /**
     * The provider is typed to the module's nested Rtti class, while callers of this factory only
     * see the ExceptionResponseDeserializer interface.
     */
    private final Provider<CheckCaptureModule.RttiExceptionResponseDeserializer> deserializerProvider;

    public CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory(
            CheckCaptureModule module,
            Provider<CheckCaptureModule.RttiExceptionResponseDeserializer> deserializerProvider) {
        assert module != null;
        this.module = module;
        assert deserializerProvider != null;
        this.deserializerProvider = deserializerProvider;
    }

    @Override
    public ExceptionResponseDeserializer get() {
        ExceptionResponseDeserializer result =
                module.getIExceptionResponseDeserializerRtti(deserializerProvider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<ExceptionResponseDeserializer>
            create(CheckCaptureModule module,
                    Provider<CheckCaptureModule.RttiExceptionResponseDeserializer> deserializerProvider) {
        return new CheckCaptureModule_GetIExceptionResponseDeserializerRttiFactory(
                module, deserializerProvider);
    }
}
