/*
 * Holds one process-wide IImageStorage, a ContextImageStorage by default, which callers read or
 * replace through static accessors.
 */
package com.cyvaren.mobile.sdk.capture;

public final class ApplicationContextImageStore {
    private static IImageStorage imageStorage = new ContextImageStorage();

    public static IImageStorage getImageStorage() {
        return imageStorage;
    }

    public static void setImageStorage(IImageStorage storage) {
        imageStorage = storage;
    }
}
