/*
 * Builds a ScanSession per request. An EventBus2 from the provider goes to the constructor, and
 * the MembersInjector completes the instance before it is returned.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanSessionFactory implements Factory<ScanSession> {
  private final MembersInjector<ScanSession> membersInjector;
  private final Provider<EventBus2> sourceProvider;

  public ScanSessionFactory(MembersInjector<ScanSession> membersInjector,
      Provider<EventBus2> sourceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ScanSession get() {
    return createScanSession();
  }

  public ScanSession createScanSession() {
    ScanSession result = new ScanSession(sourceProvider.get());
    // If the injector throws, the partly built session is dropped and the exception reaches the
    // caller of get().
    membersInjector.injectMembers(result);
    return result;
  }

  public static Factory<ScanSession> create(
      MembersInjector<ScanSession> membersInjector,
      Provider<EventBus2> sourceProvider) {
    // Forwards both arguments to the constructor unchanged.
    return new ScanSessionFactory(membersInjector, sourceProvider);
  }
}
