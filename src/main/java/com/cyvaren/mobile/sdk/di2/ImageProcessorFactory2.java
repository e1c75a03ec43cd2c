/*
 * Supplies an ImageProcessor2 built with an EventBus2 from its provider and completed by a
 * MembersInjector. No instance is kept, so every get() returns a new object.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageProcessorFactory2 implements Factory<ImageProcessor2> {
  private final MembersInjector<ImageProcessor2> membersInjector;
  private final Provider<EventBus2> sourceProvider;

  public ImageProcessorFactory2(
      MembersInjector<ImageProcessor2> membersInjector,
      Provider<EventBus2> sourceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ImageProcessor2 get() {
    return createImageProcessor();
  }

  public ImageProcessor2 createImageProcessor() {
    // Constructor injection with the bus happens first and member injection follows on the next
    // line, so the constructor cannot depend on members injected later.
    ImageProcessor2 result = new ImageProcessor2(sourceProvider.get());
    membersInjector.injectMembers(result);
    return result;
  }

  public static Factory<ImageProcessor2> create(
      MembersInjector<ImageProcessor2> membersInjector,
      Provider<EventBus2> sourceProvider) {
    return new ImageProcessorFactory2(membersInjector, sourceProvider);
  }
}
