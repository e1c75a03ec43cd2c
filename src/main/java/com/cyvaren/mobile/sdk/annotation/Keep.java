package com.cyvaren.mobile.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type or member that code shrinking must keep under its name.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
