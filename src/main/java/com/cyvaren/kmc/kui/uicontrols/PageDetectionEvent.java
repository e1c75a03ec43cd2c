package com.cyvaren.kmc.kui.uicontrols;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

import java.util.EventObject;

import javax.inject.Provider;

/**
 * {@code EventObject} implementation for the {@code PageDetection} event.
 *
 */
public class PageDetectionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final Provider<Bitmap> bitmapProvider;
    private final BoundingTetragon bound;

    /**
     * Wraps the bitmap in a provider that returns this same instance on every call, so both
     * constructors serve the image the same way.
     */
    public PageDetectionEvent(Object source, Bitmap preview, BoundingTetragon bound) {
        this(source, new BitmapProvider(preview), bound);
    }

    public PageDetectionEvent(Object source, Provider<Bitmap> bitmapProvider, BoundingTetragon bound) {
        super(source);
        this.bitmapProvider = bitmapProvider;
        this.bound = bound;
    }

    /**
     * @return The bounds of the detected page.
     */
    public final BoundingTetragon getBound() {
        return bound;
    }

    /**
     * @return The preview frame grabbed on page detection.
     */
    public final Bitmap getPreviewImage() {
        // The image is taken from the provider on each call rather than kept here, so another
        // provider may do work or return a new bitmap each time.
        return bitmapProvider.get();
    }
}
