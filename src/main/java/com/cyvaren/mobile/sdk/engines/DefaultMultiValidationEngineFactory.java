/*
 * Creates a new MultiValidationEngine from the given configuration on each call.
 */
package com.cyvaren.mobile.sdk.engines;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.android.abc.validation.MultiValidationEngine;
import com.cyvaren.mobile.sdk.extraction.MultiValidationEngineFactory;

public class DefaultMultiValidationEngineFactory implements MultiValidationEngineFactory {
    @Override
    public MultiValidationEngine createEngine(Configuration configuration, String name) {
        // The name argument is ignored, and only the configuration shapes the engine.
        return new MultiValidationEngine(configuration);
    }
}
