/*
 * Binds ICheckExtractionServer through CheckCaptureModule.getIExtractionServerKta. Each get()
 * takes a KtaCheckExtractor from the provider, passes it to the module, and returns the result,
 * throwing NullPointerException if that result is null.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIExtractionServerKtaFactory
        implements Factory<ICheckExtractionServer> {
    private final CheckCaptureModule module;
    private final Provider<KtaCheckExtractor> provider;

    public CheckCaptureModule_GetIExtractionServerKtaFactory(
            CheckCaptureModule module, Provider<KtaCheckExtractor> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public ICheckExtractionServer get() {
        // Unlike the Kta deserializer factories, this one receives a KtaCheckExtractor rather than
        // a RttiCheckExtractor.
        ICheckExtractionServer result = module.getIExtractionServerKta(provider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<ICheckExtractionServer> create(
            CheckCaptureModule module, Provider<KtaCheckExtractor> provider) {
        return new CheckCaptureModule_GetIExtractionServerKtaFactory(module, provider);
    }
}
