/*
 * Supplies a CaptureOverlay by taking a BaseOverlayView from the injected provider and passing it
 * through DetectorBindingModule.provideAdapter. Every get() asks the provider again and nothing is
 * cached here, so any sharing of one overlay depends on that provider.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;
import com.cyvaren.mobile.sdk.overlay.BaseOverlayView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideAdapterFactory implements Factory<CaptureOverlay> {
  private final DetectorBindingModule module;
  private final Provider<BaseOverlayView> provider;

  /**
   * The asserts only run when assertions are enabled; otherwise a null module or provider is
   * stored and fails on the first get() with a NullPointerException.
   */
  public ProvideAdapterFactory(DetectorBindingModule module, Provider<BaseOverlayView> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<CaptureOverlay> create(DetectorBindingModule module, Provider<BaseOverlayView> provider) {
    return new ProvideAdapterFactory(module, provider);
  }

  @Override public CaptureOverlay get() {
    return createAdapter();
  }

  public CaptureOverlay createAdapter() {
    CaptureOverlay result = module.provideAdapter(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
