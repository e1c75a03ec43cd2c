package com.cyvaren.mobile.sdk.settings;

/**
 * The field lookup under the name MapperFactory and the core extractor's injector use.
 */
public interface SettingsMapper extends DataFieldLookup {
}
