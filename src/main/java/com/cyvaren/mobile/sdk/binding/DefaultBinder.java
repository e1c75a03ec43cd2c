package com.cyvaren.mobile.sdk.binding;

/**
 * The binder bound by default.
 */
public class DefaultBinder implements Binder {
}
