package com.cyvaren.mobile.sdk.settings;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Reads the recognised document of a processed image.
 */
public interface DocumentDeserializer {
    Document toDocument(Image image);
}
