/*
 * Takes extraction parameters and a certificate validator listener through setters, and runs an
 * extraction request that reports back through IdExtractorCallbacks.
 */
package com.cyvaren.mobile.sdk.extraction;

import com.cyvaren.kmc.kut.utilities.CertificateValidatorListener;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

public interface SettingsStore {
    void setParameters(ExtractionParameters parameters);
    void setCertificateValidatorListener(CertificateValidatorListener listener);
    void extract(ExtractionRequest request, IdExtractorCallbacks callbacks);
}
