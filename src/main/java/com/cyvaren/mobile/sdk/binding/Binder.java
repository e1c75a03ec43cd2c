package com.cyvaren.mobile.sdk.binding;

/**
 * The binder ProvidersModule.provideBinder hands out; nothing calls a member of it.
 */
public interface Binder {
}
