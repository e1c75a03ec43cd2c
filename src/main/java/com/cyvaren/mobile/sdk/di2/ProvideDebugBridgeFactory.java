/*
 * Supplies CaptureView from a DebugDetectorPreview by passing it through
 * DetectorModule.provideBridge, which returns it unchanged.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.detection2.DebugDetectorPreview;
import com.cyvaren.mobile.sdk.view.CaptureView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideDebugBridgeFactory implements Factory<CaptureView> {
  private final DetectorModule module;
  private final Provider<DebugDetectorPreview> provider;

  /**
   * The asserts check module and provider only when assertions are enabled.
   */
  public ProvideDebugBridgeFactory(DetectorModule module, Provider<DebugDetectorPreview> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<CaptureView> create(DetectorModule module, Provider<DebugDetectorPreview> provider) {
    return new ProvideDebugBridgeFactory(module, provider);
  }

  @Override public CaptureView get() {
    return createBridge();
  }

  /**
   * Used by get() and by direct callers alike; each call re-queries the preview provider, and a
   * null from provideBridge surfaces here as a NullPointerException.
   */
  public CaptureView createBridge() {
    CaptureView result = module.provideBridge(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
