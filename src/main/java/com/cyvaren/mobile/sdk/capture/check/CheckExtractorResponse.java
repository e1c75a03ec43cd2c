/*
 * Cheque-typed extraction outcome that carries a Check or the server's error. It adds nothing to
 * ExtractorResponse and is the type CheckExtractor.createResponse builds.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Check;

public class CheckExtractorResponse extends ExtractorResponse<Check> {
    public CheckExtractorResponse(Check result, ExceptionResponse exceptionResponse) {
        super(result, exceptionResponse);
    }
}
