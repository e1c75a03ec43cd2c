package com.cyvaren.kmc.kut.utilities;

import android.content.Context;

/**
 * Holds the application context the SDK works with; the app sets it once at start.
 */
public final class AppContextProvider {
    private static Context context;

    private AppContextProvider() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
