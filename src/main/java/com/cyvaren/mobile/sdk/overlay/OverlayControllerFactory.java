/*
 * Creates a new OverlayController on every get(): the Context provider supplies the constructor
 * argument, and the members injector then sets the controller's injected fields. Because injection
 * follows construction, those fields are still unset while the constructor runs.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayControllerFactory implements Factory<OverlayController> {
  private final MembersInjector<OverlayController> membersInjector;
  private final Provider<Context> contextProvider;

  public OverlayControllerFactory(
      MembersInjector<OverlayController> membersInjector, Provider<Context> contextProvider) {
    // With Java assertions disabled these checks are skipped, and a null provider would fail only
    // when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public OverlayController get() {
    return createOverlayController();
  }

  public static Factory<OverlayController> create(
      MembersInjector<OverlayController> membersInjector, Provider<Context> contextProvider) {
    return new OverlayControllerFactory(membersInjector, contextProvider);
  }

  public OverlayController createOverlayController() {
    OverlayController instance = new OverlayController(contextProvider.get());

    membersInjector.injectMembers(instance);
    return instance;
  }
}
