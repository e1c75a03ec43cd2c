package com.cyvaren.mobile.sdk.settings;

/**
 * The ID field extractor under the name the core extractor's injector uses.
 */
public interface SettingsReader extends IdDataExtractor {
}
