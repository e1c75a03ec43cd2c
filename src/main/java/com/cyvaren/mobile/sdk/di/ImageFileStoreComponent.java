package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.store.ImageFileStore;

/**
 * Holds the image file store ImageFileStoreComponentFactory was given.
 */
public class ImageFileStoreComponent {
    final ImageFileStore imageFileStore;

    public ImageFileStoreComponent(ImageFileStore imageFileStore) {
        this.imageFileStore = imageFileStore;
    }
}
