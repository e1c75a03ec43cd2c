/*
 * Fills the injected fields of an existing OverlayController in a fixed order: the View-level
 * injector first, then messageListener and boundsHolder from their providers. A null instance is
 * rejected with a NullPointerException before any field is touched.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.view.View;

import com.cyvaren.mobile.sdk.ui.BoundsHolder;
import com.cyvaren.mobile.sdk.view.MessageListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverlayControllerMembersInjector implements MembersInjector<OverlayController> {
  private final MembersInjector<View> viewMembersInjector;
  private final Provider<MessageListener> settingsProvider;
  private final Provider<BoundsHolder> presenterProvider;

  public OverlayControllerMembersInjector(
      MembersInjector<View> viewMembersInjector,
      Provider<MessageListener> settingsProvider,
      Provider<BoundsHolder> presenterProvider) {
    assert viewMembersInjector != null;
    this.viewMembersInjector = viewMembersInjector;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OverlayController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    viewMembersInjector.injectMembers(instance);
    // The MessageListener comes from settingsProvider and the BoundsHolder from presenterProvider;
    // each injection calls get() again, so whether controllers share these objects depends on each
    // provider's scope.
    instance.messageListener = settingsProvider.get();
    instance.boundsHolder = presenterProvider.get();
  }

  public static MembersInjector<OverlayController> create(
      MembersInjector<View> viewMembersInjector,
      Provider<MessageListener> settingsProvider,
      Provider<BoundsHolder> presenterProvider) {
    return new OverlayControllerMembersInjector(
        viewMembersInjector, settingsProvider, presenterProvider);
  }
}
