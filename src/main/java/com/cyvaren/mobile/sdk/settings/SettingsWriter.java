package com.cyvaren.mobile.sdk.settings;

/**
 * The barcode field reader under the name the core extractor's injector uses.
 */
public interface SettingsWriter extends BarcodeDataExtractor {
}
