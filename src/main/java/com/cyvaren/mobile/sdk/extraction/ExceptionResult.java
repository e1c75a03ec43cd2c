package com.cyvaren.mobile.sdk.extraction;

/**
 * An error reply as received: the HTTP status (0 when no reply came) and the JSON body.
 */
public class ExceptionResult {
    public final int code;
    public final String json;

    public ExceptionResult(int code, String json) {
        this.code = code;
        this.json = json;
    }
}
