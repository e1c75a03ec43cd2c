/*
 * Groups the extraction, look-and-feel and processing parameters of the passport workflow behind
 * the IParameters getters. Each field is public and starts as a new default object, so callers can
 * change it in place or replace it. Each getter returns the field's current object, so a replaced
 * field is seen on the next call.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

/**
 * Parameters of the passport workflow.
 */
public class PassportParameters implements IParameters {
    public ExtractionParameters extractionParameters = new ExtractionParameters();
    public LookAndFeelParameters lookAndFeelParameters = new LookAndFeelParameters();
    public ProcessingParameters processingParameters = new ProcessingParameters();

    @Override
    public ExtractionParameters getExtractionParameters() {
        return extractionParameters;
    }

    @Override
    public LookAndFeelParameters getLookAndFeelParameters() {
        return lookAndFeelParameters;
    }

    @Override
    public ProcessingParameters getProcessingParameters() {
        return processingParameters;
    }
}
