package com.cyvaren.mobile.sdk.settings;

/**
 * The field lookup under the name ProvidersModule binds.
 */
public interface MapperProvider extends SettingsMapper {
}
