/*
 * Builds a FieldStore by passing a KtaJsonSource, taken from its provider, to
 * PassportCaptureModule.getIJsonExactionHelperKta. Every get() fetches a source again and calls
 * the module again; nothing is cached in this class.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.extraction.FieldStore;
import com.cyvaren.mobile.sdk.kta.KtaJsonSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIJsonExactionHelperKtaFactory implements Factory<FieldStore> {
    private final PassportCaptureModule module;
    private final Provider<KtaJsonSource> ktaJsonSourceProvider;

    public PassportCaptureModule_GetIJsonExactionHelperKtaFactory(PassportCaptureModule module, Provider<KtaJsonSource> ktaJsonSourceProvider) {
        // Active only with assertions enabled; a null stored here would otherwise fail on the
        // first get().
        assert module != null;
        this.module = module;
        assert ktaJsonSourceProvider != null;
        this.ktaJsonSourceProvider = ktaJsonSourceProvider;
    }

    @Override
    public FieldStore get() {
        FieldStore provided = this.module.getIJsonExactionHelperKta(this.ktaJsonSourceProvider.get());
        // A null FieldStore from the module is turned into a NullPointerException.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FieldStore> create(PassportCaptureModule module, Provider<KtaJsonSource> ktaJsonSourceProvider) {
        return new PassportCaptureModule_GetIJsonExactionHelperKtaFactory(module, ktaJsonSourceProvider);
    }
}
