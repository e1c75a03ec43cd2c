/*
 * Serializable settings for one ID capture. It holds three parameter groups, each starting as a
 * new default instance, plus the region and state that the KTA and RTTI ID servers add to each
 * request.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

/**
 * Parameters of the ID workflow: the three parameter groups plus the region and state of the ID.
 */
public class IdParameters implements IParameters {
    /**
     * A region value is used as the key into IdExtractor.regionNames when a request is built.
     */
    public enum IdRegion {
        UNITED_STATES, CANADA, AFRICA, ASIA, AUSTRALIA, EUROPE, LATIN_AMERICA
    }

    /**
     * A state reaches the request only when IdExtractor.stateCodes has an entry for it.
     */
    public enum IdState {
        NOT_SPECIFIED, UNITED_STATES, CAMEROON, CHINA, INDIA, SINGAPORE, SOUTH_KOREA, KEY_PASS, ALBANIA, GERMANY,
        LITHUANIA, LUXEMBOURG, BRAZIL, ECUADOR, EL_SALVADOR, GUATEMALA, ST_CHRIST_NEVIS, JAPAN
    }

    public ExtractionParameters extractionParameters = new ExtractionParameters();
    public LookAndFeelParameters lookAndFeelParameters = new LookAndFeelParameters();
    public ProcessingParameters processingParameters = new ProcessingParameters();
    /**
     * By default the ID is a United States one with no state given.
     */
    public IdRegion region = IdRegion.UNITED_STATES;
    public IdState state = IdState.NOT_SPECIFIED;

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
