/*
 * Answers permission queries for this app through the PackageManager, checking each permission
 * against the app's own package name. Both are read from the Context once, at construction.
 */
package com.cyvaren.mobile.sdk.legacypermission;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyvaren.mobile.sdk._internal.dagger.Singleton;
import com.cyvaren.mobile.sdk.permissions.CaptureController;

@Singleton
public class LegacyPermissionChecker implements CaptureController {
    private final PackageManager packageManager;
    private final String packageName;

    public LegacyPermissionChecker(final Context context) {
        packageManager = context.getPackageManager();
        packageName = context.getPackageName();
    }

    @Override
    public boolean hasPermission(final String permission) {
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }
}
