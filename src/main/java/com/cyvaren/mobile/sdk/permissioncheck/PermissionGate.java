/*
 * Answers a multi-permission query by asking its CaptureController about each name in turn.
 */
package com.cyvaren.mobile.sdk.permissioncheck;

import com.cyvaren.mobile.sdk._internal.dagger.Singleton;
import com.cyvaren.mobile.sdk.permissions.CaptureController;
import com.cyvaren.mobile.sdk.permissions.FrameProcessor;

/*
 * Checks whether all of the given permissions have been granted to the app.
 */
@Singleton
public class PermissionGate implements FrameProcessor {
    public PermissionGate(final CaptureController source) {
        permissionSource = source;
    }

    @Override
    public boolean hasAllPermissions(final String... permissions) {
        // Returns at the first permission that is not granted; an empty argument list returns true
        // because the loop never runs.
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean isGranted(final String permission) {
        return permissionSource.hasPermission(permission);
    }

    /**
     * Set once in the constructor; the CaptureController given there decides how each name is
     * looked up.
     */
    private final CaptureController permissionSource;
}
