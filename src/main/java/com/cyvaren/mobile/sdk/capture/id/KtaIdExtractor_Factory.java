/*
 * Creates KtaIdExtractor instances in two phases. get builds one through its constructor, using an
 * EventHandler and a ClientConfig from the stored providers, then hands it to the MembersInjector
 * to set its fields. Both constructor arguments and fields are requested from the providers on
 * every get call.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.extractor.EventHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class KtaIdExtractor_Factory implements Factory<KtaIdExtractor> {
  private final MembersInjector<KtaIdExtractor> membersInjector;
  private final Provider<EventHandler> firstDependencyProvider;
  private final Provider<ClientConfig> secondDependencyProvider;
  
  public KtaIdExtractor_Factory(final MembersInjector<KtaIdExtractor> membersInjector, final Provider<EventHandler> firstDependencyProvider, final Provider<ClientConfig> secondDependencyProvider) {
    super();
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert firstDependencyProvider != null;
    this.firstDependencyProvider = firstDependencyProvider;
    assert secondDependencyProvider != null;
    this.secondDependencyProvider = secondDependencyProvider;
  }
  
  public static Factory<KtaIdExtractor> create(final MembersInjector<KtaIdExtractor> membersInjector, final Provider<EventHandler> firstDependencyProvider, final Provider<ClientConfig> secondDependencyProvider) {
    return new KtaIdExtractor_Factory(membersInjector, firstDependencyProvider, secondDependencyProvider);
  }
  
  @Override
  public KtaIdExtractor get() {
    // Java evaluates arguments from left to right, so the EventHandler provider is asked before
    // the ClientConfig provider. The constructor also runs before field injection, so it sees none
    // of the injected fields.
    final KtaIdExtractor instance = new KtaIdExtractor(this.firstDependencyProvider.get(), this.secondDependencyProvider.get());
    this.membersInjector.injectMembers(instance);
    return instance;
  }
}
