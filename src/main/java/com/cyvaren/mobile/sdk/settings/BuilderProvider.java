package com.cyvaren.mobile.sdk.settings;

/**
 * The barcode field reader under the name ProvidersModule binds.
 */
public interface BuilderProvider extends SettingsBuilder {
}
