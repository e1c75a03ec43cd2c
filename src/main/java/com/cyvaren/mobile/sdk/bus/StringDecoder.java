package com.cyvaren.mobile.sdk.bus;

/**
 * Pairs a test for encoded text with the decoder for it.
 */
public interface StringDecoder {

    String decode(String rawText);

    boolean isEncoded(String text);
}
