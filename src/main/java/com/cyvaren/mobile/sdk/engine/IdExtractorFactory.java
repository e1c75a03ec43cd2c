package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new IdExtractorProvider built around a new provider.get() result. There is
 * no caching and no timing wrapper.
 */
public final class IdExtractorFactory implements Factory<IdExtractorProvider> {

  private final Provider<IIdExtractor> provider;

  public IdExtractorFactory(Provider<IIdExtractor> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<IdExtractorProvider> create(Provider<IIdExtractor> provider) {
    return new IdExtractorFactory(provider);
  }

  @SuppressWarnings("nullness")
  @Override
  public IdExtractorProvider get() {
    return buildExtractor();
  }


  public IdExtractorProvider buildExtractor() {
    return new IdExtractorProvider(provider.get());
  }
}
