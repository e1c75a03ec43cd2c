package com.cyvaren.mobile.sdk.permissions;

/**
 * Tells whether the app holds all of the given permissions.
 */
public interface FrameProcessor {
    boolean hasAllPermissions(String... permissions);
}
