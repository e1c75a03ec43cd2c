package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new TimedOnDeviceIdExtractor built around a new provider.get() result. There is
 * no caching and no timing wrapper.
 */
public final class IdExtractorFactory implements Factory<TimedOnDeviceIdExtractor> {

  private final Provider<IIdExtractor> provider;

  public IdExtractorFactory(Provider<IIdExtractor> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<TimedOnDeviceIdExtractor> create(Provider<IIdExtractor> provider) {
    return new IdExtractorFactory(provider);
  }

  @SuppressWarnings("nullness")
  @Override
  public TimedOnDeviceIdExtractor get() {
    return buildExtractor();
  }


  public TimedOnDeviceIdExtractor buildExtractor() {
    return new TimedOnDeviceIdExtractor(provider.get());
  }
}
