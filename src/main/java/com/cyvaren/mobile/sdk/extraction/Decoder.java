package com.cyvaren.mobile.sdk.extraction;

/**
 * The decoder whose failure a DecodeException reports.
 */
public interface Decoder {
}
