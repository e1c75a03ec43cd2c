/*
 * Captures a Throwable's message, simple class name and printed stack trace as strings that the
 * ExceptionResponse accessors return. The constructor leaves message at its empty-string default
 * and innerException at null.
 */
package com.cyvaren.mobile.sdk.capture.extraction;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionResponseImpl implements ExceptionResponse {
    String exceptionMessage = "";
    String exceptionType = "";
    String message = "";
    String stackTrace = "";
    ExceptionResponse innerException = null;

    /**
     * Because e.getMessage() is called first, a null e throws NullPointerException.
     * exceptionMessage can itself be null when the throwable carries no message.
     */
    public ExceptionResponseImpl(final Throwable e) {
        exceptionMessage = e.getMessage();
        exceptionType = e.getClass().getSimpleName();

        final StringWriter wr = new StringWriter();
        e.printStackTrace(new PrintWriter(wr));
        stackTrace = wr.toString();
    }

    @Override public String exceptionMessage() {
        return exceptionMessage;
    }

    @Override public String exceptionType() {
        return exceptionType;
    }

    @Override public ExceptionResponse innerException() {
        return innerException;
    }

    @Override public String message() {
        return message;
    }

    @Override public String stackTrace() {
        return stackTrace;
    }
}
