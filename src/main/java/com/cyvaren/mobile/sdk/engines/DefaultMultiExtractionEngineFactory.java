/*
 * Creates a new MultiExtractionEngine from the given configuration on each call.
 */
package com.cyvaren.mobile.sdk.engines;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.android.abc.content_analytics.MultiExtractionEngine;
import com.cyvaren.mobile.sdk.extraction.MultiExtractionEngineFactory;

public class DefaultMultiExtractionEngineFactory implements MultiExtractionEngineFactory {
    @Override
    public MultiExtractionEngine createEngine(Configuration configuration, String name) {
        // The name argument plays no part in building the engine.
        return new MultiExtractionEngine(configuration);
    }
}
