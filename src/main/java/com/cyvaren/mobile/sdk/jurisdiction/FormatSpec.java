/*
 * Describes allowed input as a minimum length, a maximum length and a pattern string.
 */
package com.cyvaren.mobile.sdk.jurisdiction;

public interface FormatSpec {

    int getMinLength();

    int getMaxLength();

    String getPattern();
}
