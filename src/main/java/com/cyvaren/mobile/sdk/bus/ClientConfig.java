package com.cyvaren.mobile.sdk.bus;

/**
 * Connection settings shared by the extraction server clients.
 */
public class ClientConfig {
    /** Connect and read timeout in milliseconds. */
    public int timeout = 60000;
}
