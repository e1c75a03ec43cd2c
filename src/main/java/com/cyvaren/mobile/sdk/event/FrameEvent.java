package com.cyvaren.mobile.sdk.event;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

/**
 * Result of page detection on a frame: the page image and its outline, or nothing found.
 */
public class FrameEvent {
    public final Bitmap image;
    public final BoundingTetragon tetragon;
    public final boolean pageDetected;
    public Frame.State state;

    public FrameEvent() {
        this.image = null;
        this.tetragon = null;
        this.pageDetected = false;
    }

    public FrameEvent(Bitmap image, BoundingTetragon tetragon) {
        this.image = image;
        this.tetragon = tetragon;
        this.pageDetected = true;
    }
}
