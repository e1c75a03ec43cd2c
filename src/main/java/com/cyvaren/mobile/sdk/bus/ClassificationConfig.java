package com.cyvaren.mobile.sdk.bus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type that the classification setup uses.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ClassificationConfig {
}
