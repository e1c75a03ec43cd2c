/*
 * Produces a FocusModeStrategy by passing an AutoFocusAdapter from its provider to
 * FocusModeMapModule.toAutoFocus, and converts a null result into a NullPointerException.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import com.cyvaren.mobile.sdk.focus.AutoFocusAdapter;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFromSettingsFactory implements Factory<FocusModeStrategy> {
  private final FocusModeMapModule cameraModule;
  private final Provider<AutoFocusAdapter> provider;

  public CameraFromSettingsFactory(FocusModeMapModule cameraModule,
      Provider<AutoFocusAdapter> provider) {
    assert cameraModule != null;
    this.cameraModule = cameraModule;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public FocusModeStrategy get() {
    return provideCamera();
  }

  public FocusModeStrategy provideCamera() {
    // The adapter is looked up on each call. If the provider is unscoped, each strategy is built
    // around a new adapter.
    FocusModeStrategy result = cameraModule.toAutoFocus(provider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Lets wiring code obtain this factory as a Factory<FocusModeStrategy> without naming the
   * concrete class.
   */
  public static Factory<FocusModeStrategy> create(FocusModeMapModule cameraModule,
      Provider<AutoFocusAdapter> provider) {
    return new CameraFromSettingsFactory(cameraModule, provider);
  }
}
