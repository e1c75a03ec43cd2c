/*
 * Exposes CheckParameters as the general IParameters type through
 * CheckCaptureModule.getIParameters. Each get() takes a CheckParameters from the provider, passes
 * it to the module method, and returns the result, refusing null with NullPointerException.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetIParametersFactory
        implements Factory<IParameters> {
    private final CheckCaptureModule module;
    private final Provider<CheckParameters> provider;

    public CheckCaptureModule_GetIParametersFactory(
            CheckCaptureModule module, Provider<CheckParameters> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public IParameters get() {
        // The concrete CheckParameters goes in and an IParameters comes out; only a null result is
        // rejected.
        IParameters result = module.getIParameters(provider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<IParameters> create(
            CheckCaptureModule module, Provider<CheckParameters> provider) {
        return new CheckCaptureModule_GetIParametersFactory(module, provider);
    }
}
