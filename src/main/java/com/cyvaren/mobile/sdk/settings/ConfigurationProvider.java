package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

/**
 * The extraction configuration of one ID class.
 */
public interface ConfigurationProvider {
    Configuration getConfiguration(IdRegion region, String classId);
}
