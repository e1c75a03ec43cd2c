/*
 * Loads custom typefaces from the app's fonts asset folder and caches them by file name in one
 * process-wide instance. Font views call getInstance and then getTypeface; the first caller's
 * context fixes which application context all later loads use.
 */
package nl.ralvimex.android.declareren.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import nl.ralvimex.android.declareren.util.Log;

/**
 * Font Manager singleton with a cache of typefaces by font file name.
 */
public final class FontManager {

    private static FontManager instance;

    private Context appContext;

    private Map<String, Typeface> typefaceCache;

    private FontManager(final Context context) {
        // Keeping the application context rather than the passed one means the long-lived
        // singleton holds no activity.
        this.appContext = context.getApplicationContext();
        this.typefaceCache = new HashMap<>();
    }

    public static synchronized FontManager getInstance(final Context context) {
        if (instance == null) {
            instance = new FontManager(context);
        }
        return instance;
    }

    public Typeface getTypeface(final String fontFileName) {
        Typeface customFont = null;
        if (typefaceCache.containsKey(fontFileName)) {
            customFont = typefaceCache.get(fontFileName);
        }
        else {
            try {
                final AssetManager assets = appContext.getAssets();
                if (assets == null) return null;

                // Only names listed under fonts are loaded, and only successful loads are cached,
                // so a name with no matching file is searched again on every call and returns
                // null. For example, getTypeface("a.ttf") with fonts/a.ttf present creates the
                // typeface from fonts/a.ttf, and later calls read it from the cache.
                final String[] files = assets.list("fonts");
                for(String file : files)
                {
                    if (fontFileName.equals(file))
                    {
                        customFont = Typeface.createFromAsset(assets, "fonts/" + fontFileName);
                        typefaceCache.put(fontFileName, customFont);
                        break;
                    }
                }
            }
            catch (final IOException e) {
                Log.logError(this, "No font found with name:" + fontFileName + e);
            }
        }
        return customFont;
    }
}
