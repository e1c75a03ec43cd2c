/*
 * Dagger members injector that takes a bus from its provider and assigns it to the bus field of a
 * ContinuousFocusController.
 */
package com.cyvaren.mobile.sdk.focus;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.bus.EventBus2;

public final class ContinuousFocusControllerMembersInjector implements MembersInjector {
   private final Provider<EventBus2> busProvider;

   public ContinuousFocusControllerMembersInjector(Provider<EventBus2> busProvider) {
      assert busProvider != null;

      this.busProvider = busProvider;
   }

   public static MembersInjector<ContinuousFocusController> create(Provider<EventBus2> busProvider) {
      return new ContinuousFocusControllerMembersInjector(busProvider);
   }

   @Override
   public void injectMembers(Object instance) {
      // Casts the untyped instance; an object of any other type throws ClassCastException here.
      injectBus((ContinuousFocusController)instance);
	}

	public void injectBus(ContinuousFocusController instance) {
		// Null instances are rejected before the provider is asked for a bus.
		if(instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.bus = this.busProvider.get();
		}
	}

}
