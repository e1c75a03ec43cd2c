package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.mobile.sdk.classifier.ClassificationStep;

/**
 * The classification step under the name ProvidersModule binds.
 */
public interface ClassificationProvider extends ClassificationStep {
}
