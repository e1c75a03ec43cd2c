/*
 * Supplies ProcessingParameters by passing the value from an upstream provider through
 * CheckCaptureModule.getProcessingParameters and returning the module's result. Each get call asks
 * the upstream provider again and calls the module again, so nothing is cached here.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckCaptureModule_GetProcessingParametersFactory implements Factory<ProcessingParameters> {
    private final CheckCaptureModule module;
    private final Provider<ProcessingParameters> paramsProvider;

    public CheckCaptureModule_GetProcessingParametersFactory(CheckCaptureModule module, Provider<ProcessingParameters> params) {
        assert module != null;
        this.module = module;
        assert params != null;
        this.paramsProvider = params;
    }

    public static Factory<ProcessingParameters> create(CheckCaptureModule module, Provider<ProcessingParameters> params) {
        return new CheckCaptureModule_GetProcessingParametersFactory(module, params);
    }

    @Override
    public ProcessingParameters get() {
        ProcessingParameters provided = module.getProcessingParameters(paramsProvider.get());
        // A null from the module is turned into a NullPointerException instead of reaching the
        // consumer, because the binding is not declared nullable.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
