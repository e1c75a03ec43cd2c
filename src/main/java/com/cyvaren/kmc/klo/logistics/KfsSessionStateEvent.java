package com.cyvaren.kmc.klo.logistics;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import java.util.EventObject;

/**
 * A session state change; the ErrorInfo tells whether the task behind it failed (its cause holds
 * the server's "resultCode=N: message").
 */
public class KfsSessionStateEvent extends EventObject {
    private final SessionState sessionState;
    private final ErrorInfo errorInfo;

    public KfsSessionStateEvent(Object source, SessionState sessionState) {
        this(source, sessionState, ErrorInfo.KMC_SUCCESS);
    }

    public KfsSessionStateEvent(Object source, SessionState sessionState, ErrorInfo errorInfo) {
        super(source);
        this.sessionState = sessionState;
        this.errorInfo = errorInfo;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
