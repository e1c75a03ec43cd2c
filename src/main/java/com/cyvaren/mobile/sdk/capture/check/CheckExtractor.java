/*
 * Specialises the generic Extractor for cheques. It holds two full sets of parts, one for KTA and
 * one for RTTI, and installs one set in setParameters. setParameters must run before extract. It
 * fills in a missing server URL, passes the extraction parameters to the chosen server, and
 * installs that server with its matching result and error deserializers. Replies come back as
 * CheckExtractorResponse.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Check;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extraction.ExceptionResponseDeserializer;

/**
 * Cheque extractor: the extraction type picks the RTTI or the KTA server with its deserializers.
 */
public class CheckExtractor extends Extractor<Check> {
    /**
     * These eight fields are set from outside; setParameters calls a method on the chosen server,
     * so that field must be set before it runs.
     */
    String ktaUri;
    ICheckExtractionServer ktaExtractionServer;
    ICheckDeserializer ktaDeserializer;
    ExceptionResponseDeserializer ktaData;
    String rttiUri;
    ICheckExtractionServer rttiExtractionServer;
    ICheckDeserializer rttiDeserializer;
    ExceptionResponseDeserializer rttiData;

    @Override
    protected ExtractorResponse<Check> createResponse(Check extractionResult, ExceptionResponse exceptionResponse) {
        return new CheckExtractorResponse(extractionResult, exceptionResponse);
    }

    @Override
    protected String getDefaultServerUrl(ExtractionParameters.ExtractionType type) {
        // Any type other than KTA, including null, gets the RTTI URL.
        return ExtractionParameters.ExtractionType.KTA.equals(type) ? ktaUri : rttiUri;
    }

    public void setParameters(CheckParameters parameters) {
        ExtractionParameters extractionParameters = parameters.getExtractionParameters();
        // The base call runs first, so a blank serverUrl is already replaced by the default when
        // the chosen server receives this same parameters object.
        super.setParameters(extractionParameters);
        // Only KTA selects the KTA set; every other type, and a null type, takes the RTTI branch.
        if (ExtractionParameters.ExtractionType.KTA.equals(extractionParameters.getExtractionType())) {
            ktaExtractionServer.setParameters(extractionParameters);
            setExtractionServer(ktaExtractionServer);
            setResultDeserializer(ktaDeserializer);
            setExceptionResponseDeserializer(ktaData);
        } else {
            rttiExtractionServer.setParameters(extractionParameters);
            setExtractionServer(rttiExtractionServer);
            setResultDeserializer(rttiDeserializer);
            setExceptionResponseDeserializer(rttiData);
        }
    }
}
