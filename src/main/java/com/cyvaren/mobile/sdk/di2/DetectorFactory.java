/*
 * Builds a fresh Detector per request by passing an EventBus2 to its constructor and then
 * injecting its members.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetectorFactory implements Factory<Detector> {
  private final MembersInjector<Detector> membersInjector;
  private final Provider<EventBus2> sourceProvider;

  public DetectorFactory(MembersInjector<Detector> membersInjector,
      Provider<EventBus2> sourceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Detector get() {
    return createDetector();
  }

  public Detector createDetector() {
    // The EventBus2 comes from the provider at construction time, so the detector receives
    // whatever instance that provider hands out for this call.
    Detector result = new Detector(sourceProvider.get());
    // Member injection runs after construction, so the constructor itself cannot rely on injected
    // fields.
    membersInjector.injectMembers(result);
    return result;
  }

  public static Factory<Detector> create(
      MembersInjector<Detector> membersInjector,
      Provider<EventBus2> sourceProvider) {
    return new DetectorFactory(membersInjector, sourceProvider);
  }
}
