/*
 * Immutable pair of an extraction result and an error; the callbacks in Extractor always pass null
 * for one of the two.
 */
package com.cyvaren.mobile.sdk.capture.extraction;

/**
 * The outcome of one extraction: the result, or the server's error when it failed.
 */
public class ExtractorResponse<T> {
    private final T result;
    private final ExceptionResponse exceptionResponse;

    public ExtractorResponse(T result, ExceptionResponse exceptionResponse) {
        this.result = result;
        this.exceptionResponse = exceptionResponse;
    }

    public T getResult() {
        return result;
    }

    public ExceptionResponse getExceptionResponse() {
        return exceptionResponse;
    }

    @Override
    public String toString() {
        // The error wins over the result. For example, type IOException with message timeout
        // prints as "IOException: timeout". With no error, the result's toString is returned, or
        // "null" for a null result.
        if (exceptionResponse != null) {
            return exceptionResponse.exceptionType() + ": " + exceptionResponse.exceptionMessage();
        }
        return String.valueOf(result);
    }
}
