package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.store.ImageFileStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TimedImageStore from a new provider.get() result on each get(). Unlike the
 * Timed factories, no timing wrapper is added.
 */
public final class ModelConfigFactory implements Factory<TimedImageStore> {

  private final Provider<ImageFileStore> provider;

  public ModelConfigFactory(Provider<ImageFileStore> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<TimedImageStore> create(Provider<ImageFileStore> provider) {
    return new ModelConfigFactory(provider);
  }

  @SuppressWarnings("nullness")
  @Override
  public TimedImageStore get() {
    return buildConfig();
  }


  public TimedImageStore buildConfig() {
    return new TimedImageStore(provider.get());
  }
}
