/*
 * Serializable bundle of cheque workflow settings. Each of the three parameter groups starts as a
 * new default instance, and the public fields can be replaced or edited directly. The getters
 * return the live objects, so a change made through one is seen by everyone holding this instance.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk.capture.model.CaptureData;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

/**
 * Parameters of the cheque workflow: the side being captured and, once the other side is done, its
 * capture data.
 */
public class CheckParameters implements IParameters {
    public ExtractionParameters extractionParameters = new ExtractionParameters();
    public LookAndFeelParameters lookAndFeelParameters = new LookAndFeelParameters();
    public ProcessingParameters processingParameters = new ProcessingParameters();
    /**
     * Capture starts on the front unless the caller sets another side.
     */
    public CheckSide side = CheckSide.FRONT;
    /**
     * Stays null until assigned; CaptureData is Serializable, so when set it travels with these
     * parameters.
     */
    public CaptureData reverseSideCheck;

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
