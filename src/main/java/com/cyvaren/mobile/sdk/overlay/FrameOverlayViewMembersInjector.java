/*
 * Fills the injected fields of an already constructed FrameOverlayView, first whatever the
 * View-level injector handles and then the event bus from the provider. The view must receive this
 * bus before it is attached to a window, because attaching registers the view on the bus.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.view.View;

import com.cyvaren.mobile.sdk.bus.EventBus2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrameOverlayViewMembersInjector implements MembersInjector<FrameOverlayView> {
  private final MembersInjector<View> viewMembersInjector;
  private final Provider<EventBus2> busProvider;

  public FrameOverlayViewMembersInjector(
      MembersInjector<View> viewMembersInjector, Provider<EventBus2> busProvider) {
    assert viewMembersInjector != null;
    this.viewMembersInjector = viewMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(FrameOverlayView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    viewMembersInjector.injectMembers(instance);
    // A fresh get() is made on each injection, so whether views share one bus depends on the
    // provider's scope.
    instance._bus = busProvider.get();
  }

  public static MembersInjector<FrameOverlayView> create(
      MembersInjector<View> viewMembersInjector, Provider<EventBus2> busProvider) {
    return new FrameOverlayViewMembersInjector(viewMembersInjector, busProvider);
  }
}
