/*
 * Builds a new ImageFileStoreComponent around an ImageFileStore taken from the provider on every
 * get or newInstance call.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.store.ImageFileStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageFileStoreComponentFactory
  implements Factory
{
  private final Provider<ImageFileStore> imageFileStoreProvider;

  public ImageFileStoreComponentFactory(Provider<ImageFileStore> imageFileStoreProvider)
  {
    // Checked only when assertions are enabled; a null provider otherwise fails with
    // NullPointerException in newInstance.
    assert (imageFileStoreProvider != null);
    this.imageFileStoreProvider = imageFileStoreProvider;
  }

  public static Factory<ImageFileStoreComponent> create(Provider<ImageFileStore> imageFileStoreProvider)
  {
    return new ImageFileStoreComponentFactory(imageFileStoreProvider);
  }

  public ImageFileStoreComponent newInstance()
  {
    return new ImageFileStoreComponent(this.imageFileStoreProvider.get());
  }

  @Override
  public Object get()
  {
    return newInstance();
  }
}
