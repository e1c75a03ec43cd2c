package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * Passport extraction result; subclasses read the fields from their server's reply.
 */
public abstract class Passport implements Serializable {
    public abstract Field<String> getField(String name);
}
