/*
 * Supplies an ExceptionResponseDeserializer to a Dagger graph. It first takes a
 * PassportCaptureModule.KtaExceptionDeserializerSource from its provider, then passes it to the
 * module's getIExceptionResponseDeserializerKta. Both the module and the provider are fixed at
 * construction, and every get() call repeats both steps without caching anything.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIExceptionResponseDeserializerKtaFactory implements Factory<ExceptionResponseDeserializer> {
    private final PassportCaptureModule module;
    private final Provider<PassportCaptureModule.KtaExceptionDeserializerSource> ktaExceptionDeserializerSourceProvider;

    public PassportCaptureModule_GetIExceptionResponseDeserializerKtaFactory(PassportCaptureModule module, Provider<PassportCaptureModule.KtaExceptionDeserializerSource> ktaExceptionDeserializerSourceProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored as-is and fails later, on the first get().
        assert module != null;
        this.module = module;
        assert ktaExceptionDeserializerSourceProvider != null;
        this.ktaExceptionDeserializerSourceProvider = ktaExceptionDeserializerSourceProvider;
    }

    @Override
    public ExceptionResponseDeserializer get() {
        ExceptionResponseDeserializer provided = this.module.getIExceptionResponseDeserializerKta(this.ktaExceptionDeserializerSourceProvider.get());
        // A null returned by the module is turned into a NullPointerException, so get() never
        // hands null to the code that depends on it.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ExceptionResponseDeserializer> create(PassportCaptureModule module, Provider<PassportCaptureModule.KtaExceptionDeserializerSource> ktaExceptionDeserializerSourceProvider) {
        return new PassportCaptureModule_GetIExceptionResponseDeserializerKtaFactory(module, ktaExceptionDeserializerSourceProvider);
    }
}
