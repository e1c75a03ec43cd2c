/*
 * Passes a ProcessingParameters, taken from its provider, through
 * PassportCaptureModule.getProcessingParameters and returns the module's result. Because the
 * module receives and returns the same type, it alone decides what the caller gets. Every get()
 * asks the provider and the module again.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportCaptureModule_GetProcessingParametersFactory implements Factory<ProcessingParameters> {
    private final PassportCaptureModule module;
    private final Provider<ProcessingParameters> processingParametersProvider;

    public PassportCaptureModule_GetProcessingParametersFactory(PassportCaptureModule module, Provider<ProcessingParameters> processingParametersProvider) {
        // Active only with assertions enabled; otherwise a null surfaces inside get().
        assert module != null;
        this.module = module;
        assert processingParametersProvider != null;
        this.processingParametersProvider = processingParametersProvider;
    }

    @Override
    public ProcessingParameters get() {
        ProcessingParameters provided = this.module.getProcessingParameters(this.processingParametersProvider.get());
        // A null from the module becomes a NullPointerException instead of a null
        // ProcessingParameters.
        if (provided != null) {
            return provided;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProcessingParameters> create(PassportCaptureModule module, Provider<ProcessingParameters> processingParametersProvider) {
        return new PassportCaptureModule_GetProcessingParametersFactory(module, processingParametersProvider);
    }
}
