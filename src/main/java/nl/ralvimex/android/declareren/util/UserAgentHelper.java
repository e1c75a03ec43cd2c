package nl.ralvimex.android.declareren.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Responsible for creating meaningful user agent strings.
 * <p/>
 * Structure is:
 * <code>
 *     Declareren/$APP_VERSION (Android; $OS_VERSION; $DEVICE_BRAND; $DEVICE_MODEL)
 * </code>
 */
public class UserAgentHelper 
{
    /**
     * Builds a user agent string from the app and device info.
     *
     * @param context used to get (android/android app) info
     * @return the user agent string
     */
    public static String getUserAgent(Context context) {

        final PackageManager manager = context.getPackageManager();

        PackageInfo packageInfo;
        try {
            // Flags 0 is enough because only versionName is read.
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.logError(context, "Could not get package info, ", e);
            // A missing package does not fail the call, and the version falls back to "0.0" below.
            packageInfo = null;
        }

        String userAgentTemplate = "Declareren/$APP_VERSION (Android; $OS_VERSION; $DEVICE_BRAND; $DEVICE_MODEL)";
        // For example, version 1.2 on Android 7.0 gives "Declareren/1.2 (Android; 7.0; Brand;
        // Model)".
        String userAgent = userAgentTemplate
                .replace("$APP_VERSION", packageInfo != null ? packageInfo.versionName : "0.0")
                .replace("$OS_VERSION", Build.VERSION.RELEASE)
                .replace("$DEVICE_BRAND", Build.MANUFACTURER)
                .replace("$DEVICE_MODEL", Build.MODEL);

        // Goes through the logging facade, so it currently has no effect.
        Log.logError(context, "User-Agent = " + userAgent);

        return userAgent;
    }
}
