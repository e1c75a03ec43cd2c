/*
 * ID-typed extraction outcome that carries an Id or the server's error and adds nothing to
 * ExtractorResponse.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Id;

public class IdExtractorResponse extends ExtractorResponse<Id> {
    public IdExtractorResponse(Id result, ExceptionResponse exceptionResponse) {
        super(result, exceptionResponse);
    }
}
