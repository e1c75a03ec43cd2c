/*
 * Unchecked counterpart of KmcException, with the same message format plus an optional underlying
 * throwable.
 */
package com.cyvaren.kmc.kut.utilities.error;

/**
 * Unchecked exception carrying an ErrorInfo, optionally with its cause.
 */
public class KmcRuntimeException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public KmcRuntimeException(ErrorInfo errorInfo) {
        // Passes a null cause, so getCause returns null.
        this(errorInfo, null);
    }

    public KmcRuntimeException(ErrorInfo errorInfo, Throwable cause) {
        super(errorInfo.name() + ": " + errorInfo.getErrMsg(), cause);
        this.errorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
