/*
 * Passes a LookAndFeelParameters, taken from its provider, through
 * PassportCaptureModule.getLookAndFeelParameters and returns whatever the module gives back. Input
 * and output have the same type, so the module decides whether the caller gets the same object or
 * another one. Every get() repeats both steps.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_GetLookAndFeelParametersFactory implements Factory<LookAndFeelParameters> {
    private final PassportCaptureModule module;
    private final Provider<LookAndFeelParameters> lookAndFeelParametersProvider;

    public PassportCaptureModule_GetLookAndFeelParametersFactory(PassportCaptureModule module, Provider<LookAndFeelParameters> lookAndFeelParametersProvider) {
        // Active only with assertions enabled; otherwise a null surfaces inside get().
        assert module != null;
        this.module = module;
        assert lookAndFeelParametersProvider != null;
        this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
    }

    @Override
    public LookAndFeelParameters get() {
        LookAndFeelParameters provided = this.module.getLookAndFeelParameters(this.lookAndFeelParametersProvider.get());
        // A null from the module becomes a NullPointerException, so get() never returns null.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LookAndFeelParameters> create(PassportCaptureModule module, Provider<LookAndFeelParameters> lookAndFeelParametersProvider) {
        return new PassportCaptureModule_GetLookAndFeelParametersFactory(module, lookAndFeelParametersProvider);
    }
}
