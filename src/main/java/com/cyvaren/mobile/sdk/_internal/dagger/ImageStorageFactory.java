/*
 * Factory that supplies IImageStorage by asking the SystemServiceModule on every get, with no
 * caching of its own.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import com.cyvaren.mobile.sdk.capture.IImageStorage;

import dagger.internal.Factory;

public final class ImageStorageFactory implements Factory<IImageStorage> {
  private final SystemServiceModule module;

  public ImageStorageFactory(SystemServiceModule module) {  
    // This assert runs only when JVM assertions are enabled; otherwise a null module fails later,
    // in provide.
    assert module != null;
    this.module = module;
  }

  public static Factory<IImageStorage> create(SystemServiceModule module) {  
    return new ImageStorageFactory(module);
  }

  public IImageStorage provide() {    
    IImageStorage result = module.getIImageStorage();
    // A null from the module becomes an immediate NullPointerException here rather than reaching
    // the consumer.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  @Override public IImageStorage get() {
    return provide();
  }
}
