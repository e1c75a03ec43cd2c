package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

/**
 * User name and password for the extraction server; unset fields are not sent.
 */
public class ExtractionCredentials implements Serializable {
    public String username;
    public String password;
}
