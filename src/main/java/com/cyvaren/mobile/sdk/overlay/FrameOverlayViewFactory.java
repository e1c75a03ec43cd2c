/*
 * Creates a new FrameOverlayView on every get(): the Context provider supplies the constructor
 * argument, and the members injector then fills the view's injected fields. Injection runs after
 * construction, so the view's bus is still null inside its constructor and is set only before the
 * view can register on it in onAttachedToWindow.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameOverlayViewFactory implements Factory<FrameOverlayView> {
  private final MembersInjector<FrameOverlayView> membersInjector;
  private final Provider<Context> contextProvider;

  public FrameOverlayViewFactory(
      MembersInjector<FrameOverlayView> membersInjector, Provider<Context> contextProvider) {
    // These asserts are checked only when Java assertions are enabled; otherwise a null provider
    // is stored and fails later on first use.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FrameOverlayView get() {
    return createFrameOverlayView();
  }

  public static Factory<FrameOverlayView> create(
      MembersInjector<FrameOverlayView> membersInjector, Provider<Context> contextProvider) {
    return new FrameOverlayViewFactory(membersInjector, contextProvider);
  }

  public FrameOverlayView createFrameOverlayView() {
    FrameOverlayView instance = new FrameOverlayView(contextProvider.get());

    membersInjector.injectMembers(instance);
    return instance;
  }
}
