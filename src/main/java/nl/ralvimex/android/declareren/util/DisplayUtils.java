package nl.ralvimex.android.declareren.util;

import android.content.Context;

public class DisplayUtils {

    /**
     * Converts display independent pixels to pixels of the context's screen, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
