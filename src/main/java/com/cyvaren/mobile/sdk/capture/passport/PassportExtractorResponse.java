/*
 * Passport-typed extractor response: the constructor passes the result and the error response
 * unchanged to ExtractorResponse, and PassportExtractor.createResponse builds it.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Passport;

public class PassportExtractorResponse extends ExtractorResponse<Passport> {
    public PassportExtractorResponse(Passport result, ExceptionResponse exceptionResponse) {
        super(result, exceptionResponse);
    }
}
