package com.cyvaren.mobile.sdk.bus;

/**
 * A bill read from a server's JSON reply; keeps the reply text.
 */
public interface JsonBill {
    String getRawData();

    void setJson(String json);
}
