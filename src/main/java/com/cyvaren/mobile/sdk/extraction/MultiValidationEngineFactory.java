package com.cyvaren.mobile.sdk.extraction;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.android.abc.validation.MultiValidationEngine;

/**
 * Creates the validation engine named in a configuration.
 */
public interface MultiValidationEngineFactory {
    MultiValidationEngine createEngine(Configuration configuration, String name);
}
