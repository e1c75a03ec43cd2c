package com.cyvaren.mobile.sdk.settings;

/**
 * The field list scorer under the name ProcessorFactory supplies.
 */
public interface SettingsStorage extends SettingsValidator {
}
