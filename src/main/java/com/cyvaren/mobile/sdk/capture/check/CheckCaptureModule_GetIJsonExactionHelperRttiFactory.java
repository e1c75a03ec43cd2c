/*
 * Provides a FieldStore by passing a JsonFieldExtractor from its provider to
 * CheckCaptureModule.getIJsonExactionHelperRtti on each get(). A null return from the module
 * throws NullPointerException instead of reaching code that injects a FieldStore.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.jsonextraction.JsonFieldExtractor;
import com.cyvaren.mobile.sdk.extraction.FieldStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIJsonExactionHelperRttiFactory
        implements Factory<FieldStore> {
    private final CheckCaptureModule module;
    /**
     * The input type is JsonFieldExtractor, whereas the Kta helper factory takes a KtaJsonSource
     * for the same FieldStore result type.
     */
    private final Provider<JsonFieldExtractor> helperProvider;

    public CheckCaptureModule_GetIJsonExactionHelperRttiFactory(
            CheckCaptureModule module, Provider<JsonFieldExtractor> helperProvider) {
        assert module != null;
        this.module = module;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public FieldStore get() {
        // Whether a new extractor is built on each call depends on how helperProvider is scoped.
        FieldStore result = module.getIJsonExactionHelperRtti(helperProvider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<FieldStore> create(
            CheckCaptureModule module, Provider<JsonFieldExtractor> helperProvider) {
        return new CheckCaptureModule_GetIJsonExactionHelperRttiFactory(module, helperProvider);
    }
}
