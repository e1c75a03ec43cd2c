/*
 * Puts ProvidersModule.provideView behind the Factory interface; get() delegates to createView,
 * which does the lookup and rejects a null result.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk.view.CaptureView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies CaptureView by passing the ImageCaptureView provider's value to provideView on every
 * request.
 */
public final class ProvideViewFactory implements Factory<CaptureView> {
  private final ProvidersModule module;
  private final Provider<ImageCaptureView> provider;

  /**
   * The asserts check module and provider only when assertions are enabled.
   */
  public ProvideViewFactory(ProvidersModule module, Provider<ImageCaptureView> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<CaptureView> create(ProvidersModule module, Provider<ImageCaptureView> provider) {
    return new ProvideViewFactory(module, provider);
  }

  @Override public CaptureView get() {
    return createView();
  }

  public CaptureView createView() {
    // If provideView returns null, the caller gets a NullPointerException here rather than a null
    // CaptureView.
    CaptureView result = module.provideView(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
