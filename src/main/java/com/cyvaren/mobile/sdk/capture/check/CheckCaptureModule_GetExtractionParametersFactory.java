/*
 * Turns CheckCaptureModule.getExtractionParameters into a Dagger factory. Each get() takes an
 * ExtractionParameters from the upstream provider, passes it through the module method and returns
 * the module's result. A null result throws NullPointerException, because the provides method is
 * not marked @Nullable.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetExtractionParametersFactory
        implements Factory<ExtractionParameters> {
    private final CheckCaptureModule module;
    /**
     * This provider has the same type the factory returns; its value is only the input to the
     * module method, which decides what comes out.
     */
    private final Provider<ExtractionParameters> provider;

    public CheckCaptureModule_GetExtractionParametersFactory(
            CheckCaptureModule module, Provider<ExtractionParameters> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public ExtractionParameters get() {
        ExtractionParameters result = module.getExtractionParameters(provider.get());
        // This null check is the only check on the result, so whatever non-null object the module
        // returns is handed on.
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<ExtractionParameters> create(
            CheckCaptureModule module, Provider<ExtractionParameters> provider) {
        return new CheckCaptureModule_GetExtractionParametersFactory(module, provider);
    }
}
