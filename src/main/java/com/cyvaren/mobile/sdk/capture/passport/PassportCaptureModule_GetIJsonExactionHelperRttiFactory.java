/*
 * Builds a FieldStore by passing a JsonFieldExtractor, taken from its provider, to
 * PassportCaptureModule.getIJsonExactionHelperRtti. Every get() asks the provider and the module
 * again, so whether instances are shared depends on them, not on this class.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.extraction.FieldStore;
import com.cyvaren.mobile.sdk.jsonextraction.JsonFieldExtractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIJsonExactionHelperRttiFactory implements Factory<FieldStore> {
    private final PassportCaptureModule module;
    private final Provider<JsonFieldExtractor> jsonFieldExtractorProvider;

    public PassportCaptureModule_GetIJsonExactionHelperRttiFactory(PassportCaptureModule module, Provider<JsonFieldExtractor> jsonFieldExtractorProvider) {
        // Active only with assertions enabled; a null stored here would otherwise fail on the
        // first get().
        assert module != null;
        this.module = module;
        assert jsonFieldExtractorProvider != null;
        this.jsonFieldExtractorProvider = jsonFieldExtractorProvider;
    }

    @Override
    public FieldStore get() {
        FieldStore provided = this.module.getIJsonExactionHelperRtti(this.jsonFieldExtractorProvider.get());
        // A null FieldStore from the module is turned into a NullPointerException instead of being
        // returned.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FieldStore> create(PassportCaptureModule module, Provider<JsonFieldExtractor> jsonFieldExtractorProvider) {
        return new PassportCaptureModule_GetIJsonExactionHelperRttiFactory(module, jsonFieldExtractorProvider);
    }
}
