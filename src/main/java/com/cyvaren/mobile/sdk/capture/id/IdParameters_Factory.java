/*
 * Builds IdParameters for Dagger. get creates an instance with the no-argument constructor and
 * passes it to the stored MembersInjector, which fills its fields. The instance is returned only
 * after that injection completes.
 */
package com.cyvaren.mobile.sdk.capture.id;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class IdParameters_Factory implements Factory<IdParameters> {
  private final MembersInjector<IdParameters> membersInjector;
  
  public IdParameters_Factory(final MembersInjector<IdParameters> membersInjector) {
    super();
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }
  
  public static Factory<IdParameters> create(final MembersInjector<IdParameters> membersInjector) {
    return new IdParameters_Factory(membersInjector);
  }
  
  @Override
  public IdParameters get() {
    final IdParameters instance = new IdParameters();
    this.membersInjector.injectMembers(instance);
    return instance;
  }
}
