/*
 * Creates a TimedImageProcessor around the provider's current ImageProcessor2 each time get() or
 * buildProcessor() is called; nothing is cached.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.settings.ImageProcessor2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimedImageProcessorFactory implements Factory<TimedImageProcessor> {

  private final Provider<ImageProcessor2> provider;

  public TimedImageProcessorFactory(Provider<ImageProcessor2> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<TimedImageProcessor> create(Provider<ImageProcessor2> provider) {
    return new TimedImageProcessorFactory(provider);
  }

  @SuppressWarnings("nullness")
  @Override
  public TimedImageProcessor get() {
    return buildProcessor();
  }


  public TimedImageProcessor buildProcessor() {
    // Whether separate wrappers share one delegate depends on how the provider scopes its result.
    return new TimedImageProcessor(provider.get());
  }
}
