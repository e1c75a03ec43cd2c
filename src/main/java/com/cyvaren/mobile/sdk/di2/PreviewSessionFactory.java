package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every call produces a distinct PreviewSession, built with the EventBus2 that sourceProvider
 * returns at that moment.
 */
public final class PreviewSessionFactory implements Factory<FocusModeMapModule.PreviewSession> {
  private final MembersInjector<FocusModeMapModule.PreviewSession> membersInjector;
  private final Provider<EventBus2> sourceProvider;

  public PreviewSessionFactory(MembersInjector<FocusModeMapModule.PreviewSession> membersInjector,
      Provider<EventBus2> sourceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public FocusModeMapModule.PreviewSession get() {
    return createPreviewSession();
  }

  public FocusModeMapModule.PreviewSession createPreviewSession() {
    FocusModeMapModule.PreviewSession result = new FocusModeMapModule.PreviewSession(sourceProvider.get());
    // Must stay after the constructor call: members are filled into the finished object, not
    // available during construction.
    membersInjector.injectMembers(result);
    return result;
  }

  public static Factory<FocusModeMapModule.PreviewSession> create(
      MembersInjector<FocusModeMapModule.PreviewSession> membersInjector,
      Provider<EventBus2> sourceProvider) {
    return new PreviewSessionFactory(membersInjector, sourceProvider);
  }
}
