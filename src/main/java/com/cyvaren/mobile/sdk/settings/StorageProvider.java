package com.cyvaren.mobile.sdk.settings;

/**
 * The field list scorer under the name ProvidersModule binds.
 */
public interface StorageProvider extends SettingsStorage {
}
