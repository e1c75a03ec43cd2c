package com.cyvaren.mobile.sdk.extraction;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * The images of one extraction, in page order (front first).
 */
public class ExtractionRequest {
    public final Image[] images;

    public ExtractionRequest(Image... images) {
        this.images = images;
    }
}
