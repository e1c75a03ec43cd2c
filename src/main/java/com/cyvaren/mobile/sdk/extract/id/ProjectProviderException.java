package com.cyvaren.mobile.sdk.extract.id;

/**
 * A project could not be had: no network, an error reply or unreadable data.
 */
public class ProjectProviderException extends RuntimeException {
    public ProjectProviderException(String message) {
        super(message);
    }

    public ProjectProviderException(Exception cause) {
        super(cause);
    }
}
