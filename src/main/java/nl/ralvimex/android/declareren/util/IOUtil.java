/*
 * Static helpers for closing resources without throwing and for checking the app's heap allowance.
 */
package nl.ralvimex.android.declareren.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil
{

    IOUtil()
    {
    } // Hidden

    /**
     * Returns at once for null; the instanceof test holds for every non-null argument. An
     * IOException from close is logged instead of thrown.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable == null || !(closeable instanceof Closeable))
            return;

        try
        {
            closeable.close();
        }
        catch (IOException e)
        {
            Log.logError(IOUtil.class, "Failed to close", e);
        }
    }

    /**
     * @return true if the device has at least 64MB of heap available
     */
    @TargetApi(11)
    public static boolean hasLargeHeap(Context context)
    {
        ActivityManager am1 = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        int CONST_DEFAULT_MEMORY_LARGE_HEAP;
        // On API 11 and later the large-heap class is used, the limit an app gets when it requests
        // a large heap; older versions fall back to the normal memory class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            CONST_DEFAULT_MEMORY_LARGE_HEAP = am1.getLargeMemoryClass();
        }
        else
        {
            CONST_DEFAULT_MEMORY_LARGE_HEAP = am1.getMemoryClass();
        }
        // Both classes are in megabytes, so a value of 48 gives false and 64 or 256 gives true.
        boolean hasMinimumMem = CONST_DEFAULT_MEMORY_LARGE_HEAP >= 64;
        Log.logError(IOUtil.class, "Does this device has a large amount of heap available? " + hasMinimumMem);

        return hasMinimumMem;
    }
}
