package com.cyvaren.mobile.sdk.bus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type that belongs to the SDK's public API.
 */
@Retention(RetentionPolicy.CLASS)
public @interface PublicApi {
}
