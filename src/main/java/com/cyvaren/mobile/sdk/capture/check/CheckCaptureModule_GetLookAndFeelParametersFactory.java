/*
 * Wraps CheckCaptureModule.getLookAndFeelParameters as a Dagger factory. Each get() takes a
 * LookAndFeelParameters from the upstream provider, passes it through the module method and
 * returns the result. A null result raises NullPointerException.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetLookAndFeelParametersFactory
        implements Factory<LookAndFeelParameters> {
    private final CheckCaptureModule module;
    /**
     * This provider has the same type the factory produces; its value serves only as the input to
     * the module method.
     */
    private final Provider<LookAndFeelParameters> provider;

    public CheckCaptureModule_GetLookAndFeelParametersFactory(
            CheckCaptureModule module, Provider<LookAndFeelParameters> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public LookAndFeelParameters get() {
        // Because input and output share a type, the module may return the given object or a
        // different one; either is accepted as long as it is not null.
        LookAndFeelParameters result = module.getLookAndFeelParameters(provider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<LookAndFeelParameters> create(
            CheckCaptureModule module, Provider<LookAndFeelParameters> provider) {
        return new CheckCaptureModule_GetLookAndFeelParametersFactory(module, provider);
    }
}
