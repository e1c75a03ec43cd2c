/*
 * Supplies a FocusModeStrategy from an AutoFocusAdapter by calling
 * FocusModeMapModule.toFixedFocus. get() and provideCamera() share one path and never return null.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import com.cyvaren.mobile.sdk.focus.AutoFocusAdapter;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFromServiceFactory implements Factory<FocusModeStrategy> {
  private final FocusModeMapModule cameraModule;
  private final Provider<AutoFocusAdapter> provider;

  public CameraFromServiceFactory(FocusModeMapModule cameraModule,
      Provider<AutoFocusAdapter> provider) {
    // These assert checks are skipped unless assertions are enabled.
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
    // Takes the same AutoFocusAdapter provider type as CameraFromSettingsFactory but calls
    // toFixedFocus instead of toAutoFocus, so the choice of module method alone decides which
    // strategy results.
    FocusModeStrategy result = cameraModule.toFixedFocus(provider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FocusModeStrategy> create(FocusModeMapModule cameraModule,
      Provider<AutoFocusAdapter> provider) {
    return new CameraFromServiceFactory(cameraModule, provider);
  }
}
