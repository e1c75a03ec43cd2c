/*
 * Creates a new CaptureSession on every get(). It constructs the session with an EventBus2 from
 * the provider, then runs the MembersInjector over it before returning it. The order matters
 * because member injection needs an existing instance, so members marked for injection are filled
 * only after the constructor finishes.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureSessionFactory implements Factory<CaptureSession> {
  private final MembersInjector<CaptureSession> membersInjector;
  private final Provider<EventBus2> sourceProvider;

  public CaptureSessionFactory(MembersInjector<CaptureSession> membersInjector,
      Provider<EventBus2> sourceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CaptureSession get() {
    return createCaptureSession();
  }

  public CaptureSession createCaptureSession() {
    CaptureSession result = new CaptureSession(sourceProvider.get());
    membersInjector.injectMembers(result);
    return result;
  }

  public static Factory<CaptureSession> create(
      MembersInjector<CaptureSession> membersInjector,
      Provider<EventBus2> sourceProvider) {
    return new CaptureSessionFactory(membersInjector, sourceProvider);
  }
}
