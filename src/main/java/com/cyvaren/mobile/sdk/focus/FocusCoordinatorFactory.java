/*
 * Dagger factory that builds an AutoFocusAdapter by passing a bus from the provider to its
 * constructor, then running the members injector on the new instance.
 */
package com.cyvaren.mobile.sdk.focus;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.bus.EventBus2;

public final class FocusCoordinatorFactory implements Factory {
   private final MembersInjector<AutoFocusAdapter> membersInjector;
   private final Provider<EventBus2> busProvider;

   public FocusCoordinatorFactory(MembersInjector<AutoFocusAdapter> membersInjector, Provider<EventBus2> busProvider) {
      assert membersInjector != null;

      this.membersInjector = membersInjector;
      assert busProvider != null;

      this.busProvider = busProvider;
   }

   public AutoFocusAdapter createFocusCoordinator() {
      // Each call makes a new adapter and asks the provider for a bus; member injection runs after
      // construction, so it can overwrite values the constructor set.
      AutoFocusAdapter instance = new AutoFocusAdapter(this.busProvider.get());
      this.membersInjector.injectMembers(instance);
      return instance;
   }

   public static Factory<AutoFocusAdapter> create(MembersInjector<AutoFocusAdapter> membersInjector, Provider<EventBus2> busProvider) {
      return new FocusCoordinatorFactory(membersInjector, busProvider);
   }

   @Override
   public Object get() {
      // The untyped entry point delegates, so both paths produce identical instances.
      return this.createFocusCoordinator();
   }
}
