package com.cyvaren.mobile.sdk.settings;

/**
 * The field list scorer under the name the core extractor's injector uses.
 */
public interface SettingsValidator extends FieldListScorer {
}
