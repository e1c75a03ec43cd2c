/*
 * Dagger members injector that takes a bus from its provider and assigns it to the _bus field of
 * an AutoFocusAdapter.
 */
package com.cyvaren.mobile.sdk.focus;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.bus.EventBus2;

public final class FocusCoordinatorMembersInjector implements MembersInjector {
   private final Provider<EventBus2> busProvider;

   public FocusCoordinatorMembersInjector(Provider<EventBus2> busProvider) {
      assert busProvider != null;

      this.busProvider = busProvider;
   }

   public static MembersInjector<AutoFocusAdapter> create(Provider<EventBus2> busProvider) {
      return new FocusCoordinatorMembersInjector(busProvider);
   }

   public void injectBus(AutoFocusAdapter instance) {
      // Null instances are rejected before the provider is asked for a bus.
      if (instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         instance._bus = this.busProvider.get();
      }
   }

   @Override
   public void injectMembers(Object instance) {
      // Casts the untyped instance; an object of any other type throws ClassCastException.
      this.injectBus((AutoFocusAdapter) instance);
   }
}
