/*
 * Maps a field key string to another key string; implementations define the rule.
 */
package com.cyvaren.mobile.sdk.jurisdiction;

public interface KeyResolver {

    String resolveKey(String fieldKey);
}
