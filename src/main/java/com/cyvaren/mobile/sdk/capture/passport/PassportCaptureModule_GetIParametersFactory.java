/*
 * Exposes PassportParameters, taken from its provider, as the IParameters that
 * PassportCaptureModule.getIParameters returns. Every get() repeats the provider lookup and the
 * module call, with no caching here.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_GetIParametersFactory implements Factory<IParameters> {
    private final PassportCaptureModule module;
    private final Provider<PassportParameters> passportParametersProvider;

    public PassportCaptureModule_GetIParametersFactory(PassportCaptureModule module, Provider<PassportParameters> passportParametersProvider) {
        // Active only with assertions enabled; otherwise a null reference fails at the first
        // get().
        assert module != null;
        this.module = module;
        assert passportParametersProvider != null;
        this.passportParametersProvider = passportParametersProvider;
    }

    @Override
    public IParameters get() {
        IParameters provided = this.module.getIParameters(this.passportParametersProvider.get());
        // A null IParameters from the module becomes a NullPointerException, so consumers can rely
        // on a non-null value.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IParameters> create(PassportCaptureModule module, Provider<PassportParameters> passportParametersProvider) {
        return new PassportCaptureModule_GetIParametersFactory(module, passportParametersProvider);
    }
}
