package com.cyvaren.mobile.sdk.extraction;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;

/**
 * Turns an error reply of one backend into an ExceptionResponse.
 */
public interface ExceptionResponseDeserializer {
    ExceptionResponse deserialize(ExceptionResult exceptionResult);
}
