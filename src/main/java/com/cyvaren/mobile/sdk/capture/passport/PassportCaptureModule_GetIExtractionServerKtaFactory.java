/*
 * Turns a KtaPassportExtractor from its provider into the SettingsStore that
 * PassportCaptureModule.getIExtractionServerKta returns, and offers it as a Dagger Factory. Every
 * get() asks the provider again and calls the module again; no result is kept.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.extraction.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIExtractionServerKtaFactory implements Factory<SettingsStore> {
    private final PassportCaptureModule module;
    private final Provider<KtaPassportExtractor> ktaPassportExtractorProvider;

    public PassportCaptureModule_GetIExtractionServerKtaFactory(PassportCaptureModule module, Provider<KtaPassportExtractor> ktaPassportExtractorProvider) {
        // Checked only when assertions are enabled; otherwise a null here shows up as an exception
        // inside get().
        assert module != null;
        this.module = module;
        assert ktaPassportExtractorProvider != null;
        this.ktaPassportExtractorProvider = ktaPassportExtractorProvider;
    }

    @Override
    public SettingsStore get() {
        SettingsStore provided = this.module.getIExtractionServerKta(this.ktaPassportExtractorProvider.get());
        // A null SettingsStore from the module ends in a NullPointerException rather than being
        // returned.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingsStore> create(PassportCaptureModule module, Provider<KtaPassportExtractor> ktaPassportExtractorProvider) {
        return new PassportCaptureModule_GetIExtractionServerKtaFactory(module, ktaPassportExtractorProvider);
    }
}
