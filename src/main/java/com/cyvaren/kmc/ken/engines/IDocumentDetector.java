package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

/**
 * Finds a document in a frame given as a bitmap or as NV21 camera bytes.
 */
public interface IDocumentDetector<S, R> {
    void destroy();

    R detect(S settings, Bitmap bitmap);

    R detect(S settings, byte[] imageData, int width, int height);
}
