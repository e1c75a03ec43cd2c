/*
 * Builds an IdExtractor with its no-argument constructor and then runs membersInjector on it, so
 * every instance that get returns has had field injection applied.
 */
package com.cyvaren.mobile.sdk.capture.id;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class IdExtractor_Factory implements Factory<IdExtractor> {
  private final MembersInjector<IdExtractor> membersInjector;

  public IdExtractor_Factory(MembersInjector<IdExtractor> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public IdExtractor get() {
    IdExtractor instance = new IdExtractor();
    // Injection happens before the return, so callers never receive an extractor whose fields are
    // unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<IdExtractor> create(MembersInjector<IdExtractor> membersInjector) {
    return new IdExtractor_Factory(membersInjector);
  }
}
