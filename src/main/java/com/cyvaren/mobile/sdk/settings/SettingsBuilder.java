package com.cyvaren.mobile.sdk.settings;

/**
 * The barcode field reader under the name ValidatorFactory supplies.
 */
public interface SettingsBuilder extends SettingsWriter {
}
