/*
 * Maps a format key string to a FormatSpec holding length bounds and a pattern.
 */
package com.cyvaren.mobile.sdk.jurisdiction;

public interface FormatProvider {

    FormatSpec getSpec(String formatKey);
}
