package com.cyvaren.mobile.sdk.capture.extraction;

/**
 * A server-side error as the extraction server reports it.
 */
public interface ExceptionResponse {
    String exceptionMessage();

    String exceptionType();

    ExceptionResponse innerException();

    String message();

    String stackTrace();
}
