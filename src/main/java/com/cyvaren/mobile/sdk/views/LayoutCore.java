package com.cyvaren.mobile.sdk.views;

import android.graphics.Bitmap;
import android.view.View;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

/**
 * Draws detection results (outline, messages, processed image) over the preview.
 */
public interface LayoutCore {
    void drawTetragon(BoundingTetragon tetragon, int imageWidth, int imageHeight);

    void showMessages(String... messages);

    void showImage(Bitmap image);

    View getView();
}
