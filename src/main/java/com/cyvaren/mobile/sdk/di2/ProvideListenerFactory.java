/*
 * Supplies BoundsHolder by passing the BoundsStore from its provider to
 * ProvidersModule.provideBoundsHolder.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.ui.BoundsHolder;
import com.cyvaren.mobile.sdk.overlay.BoundsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideListenerFactory implements Factory<BoundsHolder> {
  private final ProvidersModule module;
  private final Provider<BoundsStore> provider;

  /**
   * The assert checks on module and provider apply only with assertions enabled.
   */
  public ProvideListenerFactory(ProvidersModule module, Provider<BoundsStore> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<BoundsHolder> create(ProvidersModule module, Provider<BoundsStore> provider) {
    return new ProvideListenerFactory(module, provider);
  }

  @Override public BoundsHolder get() {
    return createListener();
  }

  /**
   * Reached from get(); each call queries the BoundsStore provider, so whether holders share one
   * store depends on that provider, and a null module result raises NullPointerException.
   */
  public BoundsHolder createListener() {
    BoundsHolder result = module.provideBoundsHolder(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
