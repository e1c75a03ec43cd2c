/*
 * Supplies CaptureOverlay from a CaptureOverlayView via DetectorModule.provideAdapter, the same
 * output type ProvideAdapterFactory builds from a BaseOverlayView through DetectorBindingModule.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.overlay.CaptureOverlayView;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideDebugAdapterFactory implements Factory<CaptureOverlay> {
  private final DetectorModule module;
  private final Provider<CaptureOverlayView> provider;

  public ProvideDebugAdapterFactory(DetectorModule module, Provider<CaptureOverlayView> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<CaptureOverlay> create(DetectorModule module, Provider<CaptureOverlayView> provider) {
    return new ProvideDebugAdapterFactory(module, provider);
  }

  @Override public CaptureOverlay get() {
    return createAdapter();
  }

  /**
   * Each call pulls a new value from the CaptureOverlayView provider; nothing is held between
   * calls, and a null from provideAdapter becomes a NullPointerException.
   */
  public CaptureOverlay createAdapter() {
    CaptureOverlay result = module.provideAdapter(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
