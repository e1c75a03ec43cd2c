package com.cyvaren.mobile.sdk._internal.utility;

import android.content.Context;

/**
 * Looks up the app's resources by name.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * The string resource of that name, or the name itself when the app has none.
     */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
