package com.cyvaren.mobile.sdk.permissions;

/**
 * Tells whether the app holds one permission.
 */
public interface CaptureController {
    boolean hasPermission(String permission);
}
