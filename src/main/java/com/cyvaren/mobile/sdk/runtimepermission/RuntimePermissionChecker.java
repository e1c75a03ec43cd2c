/*
 * Checks the app's permissions with Context.checkSelfPermission, which exists only from API level
 * 23. TargetApi only silences lint, so calling hasPermission on older devices fails at run time.
 */
package com.cyvaren.mobile.sdk.runtimepermission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyvaren.mobile.sdk._internal.dagger.Singleton;
import com.cyvaren.mobile.sdk.permissions.CaptureController;

@TargetApi(Build.VERSION_CODES.M)
@Singleton
public class RuntimePermissionChecker implements CaptureController {
    private final Context context;

    public RuntimePermissionChecker(final Context context) {
        this.context = context;
    }

    @Override
    public boolean hasPermission(final String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
