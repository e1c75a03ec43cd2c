/*
 * Extracts passport data by pointing the base extractor at one of two server setups, chosen by the
 * extraction type. setParameters must run before extraction: it passes the parameters to the base
 * class, then to the chosen settings store, and installs that store as the server along with its
 * passport and error deserializers. Only type KTA takes the KTA fields; every other type, null
 * included, takes the RTTI fields. createResponse wraps each result in a
 * PassportExtractorResponse.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Passport;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.extraction.SettingsStore;

/**
 * Passport extractor: the extraction type picks the RTTI or the KTA server with its deserializers.
 */
public class PassportExtractor extends Extractor<Passport> {
    /**
     * The KTA fields are used as one set. Nothing in this class assigns any of these fields, so
     * they must be set before setParameters or getDefaultServerUrl runs.
     */
    String ktaUri;
    SettingsStore ktaSettingsStore;
    IPassportDeserializer ktaPassportDeserializer;
    ExceptionResponseDeserializer ktaExceptionDeserializer;
    String rttiUri;
    SettingsStore rttiSettingsStore;
    IPassportDeserializer rttiPassportDeserializer;
    ExceptionResponseDeserializer rttiExceptionDeserializer;

    @Override
    protected ExtractorResponse<Passport> createResponse(Passport extractionResult, ExceptionResponse exceptionResponse) {
        return new PassportExtractorResponse(extractionResult, exceptionResponse);
    }

    @Override
    protected String getDefaultServerUrl(ExtractionParameters.ExtractionType type) {
        return ExtractionParameters.ExtractionType.KTA.equals(type) ? ktaUri : rttiUri;
    }

    @Override
    public void setParameters(ExtractionParameters parameters) {
        super.setParameters(parameters);
        // KTA.equals(type) is false for null, so parameters with no extraction type take the RTTI
        // branch.
        if (ExtractionParameters.ExtractionType.KTA.equals(parameters.getExtractionType())) {
            ktaSettingsStore.setParameters(parameters);
            setExtractionServer(ktaSettingsStore);
            setResultDeserializer(ktaPassportDeserializer);
            setExceptionResponseDeserializer(ktaExceptionDeserializer);
        } else {
            rttiSettingsStore.setParameters(parameters);
            setExtractionServer(rttiSettingsStore);
            setResultDeserializer(rttiPassportDeserializer);
            setExceptionResponseDeserializer(rttiExceptionDeserializer);
        }
    }
}
