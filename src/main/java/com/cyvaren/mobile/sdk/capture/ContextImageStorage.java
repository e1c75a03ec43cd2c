/*
 * Keeps bitmaps in one static HashMap keyed by id, so every instance, including each one the
 * factory creates, reads and writes the same entries.
 */
package com.cyvaren.mobile.sdk.capture;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class ContextImageStorage implements IImageStorage {
    private static Map<String, Bitmap> imageCache;
    
    static {
        imageCache = new HashMap<String, Bitmap>();
    }
    
    @Override
    public Bitmap getImage(String id) {
        // Returns null when no bitmap was stored under id.
        return imageCache.get(id);
    }
    
    @Override
    public Bitmap removeImage(String id) {
        return imageCache.remove(id);
    }
    
    @Override
    public void setImage(Bitmap image, String id) {
        // A second put under the same id replaces the earlier bitmap.
        imageCache.put(id, image);
    }
}
