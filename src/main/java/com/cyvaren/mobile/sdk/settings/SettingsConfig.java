package com.cyvaren.mobile.sdk.settings;

/**
 * The list merger under the name ConfigFactory supplies.
 */
public interface SettingsConfig extends DataFieldMerger {
}
