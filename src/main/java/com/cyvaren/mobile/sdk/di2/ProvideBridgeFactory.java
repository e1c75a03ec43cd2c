package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.detection2.BaseDetector;
import com.cyvaren.mobile.sdk.view.CaptureView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies CaptureView from BaseDetector through provideSource, asking the provider on every
 * request.
 */
public final class ProvideBridgeFactory implements Factory<CaptureView> {
  private final DetectorBindingModule module;
  private final Provider<BaseDetector> provider;

  public ProvideBridgeFactory(DetectorBindingModule module, Provider<BaseDetector> provider) {
    // Assertions may be disabled. In that case a null module or provider throws only once get() is
    // called.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<CaptureView> create(DetectorBindingModule module, Provider<BaseDetector> provider) {
    return new ProvideBridgeFactory(module, provider);
  }

  @Override public CaptureView get() {
    return createBridge();
  }

  public CaptureView createBridge() {
    CaptureView result = module.provideSource(provider.get());
    // A null binding is rejected, so callers never see null.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
