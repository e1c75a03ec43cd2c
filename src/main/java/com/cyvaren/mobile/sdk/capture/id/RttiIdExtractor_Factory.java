/*
 * Creates RttiIdExtractor instances. get constructs one with a ClientConfig from the single
 * dependency provider, then applies the stored MembersInjector to fill its fields before returning
 * it.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.bus.ClientConfig;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RttiIdExtractor_Factory implements Factory<RttiIdExtractor> {
  private final MembersInjector<RttiIdExtractor> membersInjector;
  private final Provider<ClientConfig> dependencyProvider;
  
  public RttiIdExtractor_Factory(final MembersInjector<RttiIdExtractor> membersInjector, final Provider<ClientConfig> dependencyProvider) {
    super();
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }
  
  public static Factory<RttiIdExtractor> create(final MembersInjector<RttiIdExtractor> membersInjector, final Provider<ClientConfig> dependencyProvider) {
    return new RttiIdExtractor_Factory(membersInjector, dependencyProvider);
  }
  
  @Override
  public RttiIdExtractor get() {
    // Field injection happens only after the constructor returns, so any injected field read
    // during construction still holds its default value.
    final RttiIdExtractor instance = new RttiIdExtractor(this.dependencyProvider.get());
    this.membersInjector.injectMembers(instance);
    return instance;
  }
}
