package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.store.ImageFileStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ClassificationConfig from a new provider.get() result on each get(). Unlike the
 * Timed factories, no timing wrapper is added.
 */
public final class ModelConfigFactory implements Factory<ClassificationConfig> {

  private final Provider<ImageFileStore> provider;

  public ModelConfigFactory(Provider<ImageFileStore> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<ClassificationConfig> create(Provider<ImageFileStore> provider) {
    return new ModelConfigFactory(provider);
  }

  @SuppressWarnings("nullness")
  @Override
  public ClassificationConfig get() {
    return buildConfig();
  }


  public ClassificationConfig buildConfig() {
    return new ClassificationConfig(provider.get());
  }
}
