/*
 * Turns an RttiPassportExtractor from its provider into the SettingsStore that
 * PassportCaptureModule.getIExtractionServerRtti returns, and offers it as a Dagger Factory. Every
 * get() repeats the provider lookup and the module call; no result is kept.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.extraction.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIExtractionServerRttiFactory implements Factory<SettingsStore> {
    private final PassportCaptureModule module;
    private final Provider<RttiPassportExtractor> rttiPassportExtractorProvider;

    public PassportCaptureModule_GetIExtractionServerRttiFactory(PassportCaptureModule module, Provider<RttiPassportExtractor> rttiPassportExtractorProvider) {
        // Checked only when assertions are enabled; otherwise a null here shows up as an exception
        // inside get().
        assert module != null;
        this.module = module;
        assert rttiPassportExtractorProvider != null;
        this.rttiPassportExtractorProvider = rttiPassportExtractorProvider;
    }

    @Override
    public SettingsStore get() {
        SettingsStore provided = this.module.getIExtractionServerRtti(this.rttiPassportExtractorProvider.get());
        // A null SettingsStore from the module ends in a NullPointerException, so callers never
        // see null.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingsStore> create(PassportCaptureModule module, Provider<RttiPassportExtractor> rttiPassportExtractorProvider) {
        return new PassportCaptureModule_GetIExtractionServerRttiFactory(module, rttiPassportExtractorProvider);
    }
}
