package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

/**
 * The parameters of one capture workflow, passed between its screens.
 */
public interface IParameters extends Serializable {
    ExtractionParameters getExtractionParameters();

    LookAndFeelParameters getLookAndFeelParameters();

    ProcessingParameters getProcessingParameters();
}
