package com.cyvaren.mobile.sdk.extraction;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.android.abc.content_analytics.MultiExtractionEngine;

/**
 * Creates the extraction engine named in a configuration.
 */
public interface MultiExtractionEngineFactory {
    MultiExtractionEngine createEngine(Configuration configuration, String name);
}
