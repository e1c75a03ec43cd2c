package com.cyvaren.mobile.sdk.settings;

/**
 * The ID field extractor under the name ProvidersModule binds.
 */
public interface BinderProvider extends SettingsBinder {
}
