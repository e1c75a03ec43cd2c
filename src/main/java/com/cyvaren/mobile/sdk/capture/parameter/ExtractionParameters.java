package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

/**
 * The data class that contains information about an extraction.
 */

public class ExtractionParameters implements Serializable {

    /**
     * The extraction type used to extract the data.
     * The default value is ExtractionType.RTTI.
     */
    private ExtractionType extractionType = ExtractionType.RTTI;

    /**
     * The URL of the server component used by the extraction.
     */
    public String serverUrl;

    /**
     * The credentials for connecting to the server component.
     */
    public ExtractionCredentials credentials = new ExtractionCredentials();

    /**
     * Gets the extraction type.
     * @return the extraction type.
     */
    public ExtractionType getExtractionType() {
        // Starts as RTTI, and the setter refuses null.
        return extractionType;
    }

    /**
     * Sets the extraction type.
     * @param extractionType
     *        The extraction type; must not be null. The default value is ExtractionType.RTTI.
     */
    public void setExtractionType(ExtractionType extractionType) {
        // Rejecting null here keeps the getter from returning null after normal use. serverUrl, by
        // contrast, has no default and stays null until assigned.
        if (extractionType == null) {
            throw new IllegalArgumentException("extractionType cannot be null");
        }

        this.extractionType = extractionType;
    }

    public enum ExtractionType {
        RTTI,
        KTA,
        ON_DEVICE,
        OFF
    }

}
