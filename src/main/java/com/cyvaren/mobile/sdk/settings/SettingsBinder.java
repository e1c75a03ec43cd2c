package com.cyvaren.mobile.sdk.settings;

/**
 * The ID field extractor under the name ResolverFactory supplies.
 */
public interface SettingsBinder extends SettingsReader {
}
