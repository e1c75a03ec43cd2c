/*
 * Constructs a new PreviewSession on each get() from an EventBus2 supplied by the provider, then
 * fills its remaining members through the MembersInjector.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewSessionFactory implements Factory<PreviewSession> {
  private final MembersInjector<PreviewSession> membersInjector;
  private final Provider<EventBus2> sourceProvider;

  public PreviewSessionFactory(MembersInjector<PreviewSession> membersInjector,
      Provider<EventBus2> sourceProvider) {
    // These null checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PreviewSession get() {
    return createPreviewSession();
  }

  public PreviewSession createPreviewSession() {
    // The bus is fetched on each call, so whether sessions share one EventBus2 depends on how that
    // provider is scoped.
    PreviewSession result = new PreviewSession(sourceProvider.get());
    membersInjector.injectMembers(result);
    return result;
  }

  public static Factory<PreviewSession> create(
      MembersInjector<PreviewSession> membersInjector,
      Provider<EventBus2> sourceProvider) {
    return new PreviewSessionFactory(membersInjector, sourceProvider);
  }
}
