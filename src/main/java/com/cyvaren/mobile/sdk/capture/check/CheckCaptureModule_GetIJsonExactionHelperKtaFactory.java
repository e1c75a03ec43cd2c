/*
 * Provides a FieldStore by passing a KtaJsonSource from its provider to
 * CheckCaptureModule.getIJsonExactionHelperKta on every get(). A null result is turned into
 * NullPointerException, so consumers of FieldStore always get an object from this binding.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.extraction.FieldStore;
import com.cyvaren.mobile.sdk.kta.KtaJsonSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIJsonExactionHelperKtaFactory
        implements Factory<FieldStore> {
    private final CheckCaptureModule module;
    /**
     * The input is a KtaJsonSource, whereas the Rtti helper factory takes a JsonFieldExtractor;
     * both are offered as FieldStore.
     */
    private final Provider<KtaJsonSource> helperProvider;

    public CheckCaptureModule_GetIJsonExactionHelperKtaFactory(
            CheckCaptureModule module, Provider<KtaJsonSource> helperProvider) {
        assert module != null;
        this.module = module;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public FieldStore get() {
        // A new KtaJsonSource is requested on each call unless its provider is scoped.
        FieldStore result = module.getIJsonExactionHelperKta(helperProvider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<FieldStore> create(
            CheckCaptureModule module, Provider<KtaJsonSource> helperProvider) {
        return new CheckCaptureModule_GetIJsonExactionHelperKtaFactory(module, helperProvider);
    }
}
