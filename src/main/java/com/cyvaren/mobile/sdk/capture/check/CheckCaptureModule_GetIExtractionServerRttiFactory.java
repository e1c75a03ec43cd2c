/*
 * Binds ICheckExtractionServer through CheckCaptureModule.getIExtractionServerRtti. On each get()
 * a RttiCheckExtractor is taken from its provider and passed to the module method. A null return
 * throws NullPointerException, so the binding never yields null.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIExtractionServerRttiFactory
        implements Factory<ICheckExtractionServer> {
    private final CheckCaptureModule module;
    /**
     * This is the same RttiCheckExtractor type that both check-deserializer factories receive.
     */
    private final Provider<RttiCheckExtractor> rttiExtractorProvider;

    public CheckCaptureModule_GetIExtractionServerRttiFactory(
            CheckCaptureModule module,
            Provider<RttiCheckExtractor> rttiExtractorProvider) {
        assert module != null;
        this.module = module;
        assert rttiExtractorProvider != null;
        this.rttiExtractorProvider = rttiExtractorProvider;
    }

    @Override
    public ICheckExtractionServer get() {
        // The module method alone decides how the extractor becomes an ICheckExtractionServer;
        // this factory only forwards the value and checks for null.
        ICheckExtractionServer result =
                module.getIExtractionServerRtti(rttiExtractorProvider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<ICheckExtractionServer> create(
            CheckCaptureModule module, Provider<RttiCheckExtractor> rttiExtractorProvider) {
        return new CheckCaptureModule_GetIExtractionServerRttiFactory(
                module, rttiExtractorProvider);
    }
}
