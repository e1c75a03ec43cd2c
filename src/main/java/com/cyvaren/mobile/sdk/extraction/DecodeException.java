/*
 * Checked exception that keeps the Decoder passed in, with no message or cause set.
 */
package com.cyvaren.mobile.sdk.extraction;

public class DecodeException extends Exception {
    public final Decoder decoder;

    public DecodeException(Decoder decoder) {
        this.decoder = decoder;
    }
}
