/*
 * Dagger factory that creates an InfinityFocusController for each request, passing a bus from the
 * provider to its constructor.
 */
package com.cyvaren.mobile.sdk.focus;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.bus.EventBus2;

public final class InfinityFocusControllerFactory implements Factory {
   private final Provider<EventBus2> busProvider;

   public InfinityFocusControllerFactory(Provider<EventBus2> busProvider) {
      assert busProvider != null;

      this.busProvider = busProvider;
   }

   public InfinityFocusController createInfinityFocusController() {
      // A null bus from the provider makes the constructor throw IllegalArgumentException.
      return new InfinityFocusController(this.busProvider.get());
   }

   public static Factory<InfinityFocusController> create(Provider<EventBus2> busProvider) {
      return new InfinityFocusControllerFactory(busProvider);
   }

   @Override
   public Object get() {
      // The untyped entry point delegates, so both paths build a new controller.
      return this.createInfinityFocusController();
   }
}
