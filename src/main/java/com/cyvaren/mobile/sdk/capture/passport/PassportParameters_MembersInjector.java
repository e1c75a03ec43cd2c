/*
 * Fills the three parameter fields of a PassportParameters instance from Dagger providers. The
 * providers are fixed at construction, either directly or through create(). Each injectMembers()
 * call then pulls one value from each provider and assigns it straight to the instance's fields.
 * Whether instances share parameter objects therefore depends on how each provider is scoped.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassportParameters_MembersInjector implements MembersInjector<PassportParameters> {
    private final Provider<ExtractionParameters>   extractionParametersProvider;
    private final Provider<LookAndFeelParameters>  lookAndFeelParametersProvider;
    private final Provider<ProcessingParameters>   processingParametersProvider;

    public PassportParameters_MembersInjector(Provider<ExtractionParameters> pExtractionParametersProvider,
                                              Provider<LookAndFeelParameters> pLookAndFeelParametersProvider,
                                              Provider<ProcessingParameters> pProcessingParametersProvider) {
        // These asserts fire only when the JVM runs with assertions enabled; otherwise a null
        // provider is stored and fails later inside injectMembers().
        assert pExtractionParametersProvider != null;
        extractionParametersProvider = pExtractionParametersProvider;
        assert pLookAndFeelParametersProvider != null;
        lookAndFeelParametersProvider = pLookAndFeelParametersProvider;
        assert pProcessingParametersProvider != null;
        processingParametersProvider = pProcessingParametersProvider;
    }

    public static MembersInjector<PassportParameters> create(Provider<ExtractionParameters> pExtractionParametersProvider,
                                                             Provider<LookAndFeelParameters> pLookAndFeelParametersProvider,
                                                             Provider<ProcessingParameters> pProcessingParametersProvider) {
        return new PassportParameters_MembersInjector(pExtractionParametersProvider, pLookAndFeelParametersProvider, pProcessingParametersProvider);
    }

    @Override public void injectMembers(PassportParameters pInstance) {
        // A null target is rejected with an explicit message before any provider is asked for a
        // value.
        if (pInstance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned directly, so they must be reachable from this same-package
        // class; each call fetches new values from the providers.
        pInstance.extractionParameters = extractionParametersProvider.get();
        pInstance.lookAndFeelParameters = lookAndFeelParametersProvider.get();
        pInstance.processingParameters = processingParametersProvider.get();
    }
}
