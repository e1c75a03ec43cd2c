/*
 * Produces a FocusModeStrategy by passing a Detector from its provider to
 * FocusModeMapModule.toContinuousVideoSupportFocus each time get() or provideCamera() is called.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFromDetectorFactory implements Factory<FocusModeStrategy> {
  private final FocusModeMapModule cameraModule;
  private final Provider<Detector> provider;

  public CameraFromDetectorFactory(FocusModeMapModule cameraModule,
      Provider<Detector> provider) {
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
    FocusModeStrategy result = cameraModule.toContinuousVideoSupportFocus(provider.get());
    // A null from the module method is turned into a NullPointerException here, so callers of
    // get() can rely on a non-null strategy.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Static entry point that forwards both arguments to the constructor unchanged.
   */
  public static Factory<FocusModeStrategy> create(FocusModeMapModule cameraModule,
      Provider<Detector> provider) {
    return new CameraFromDetectorFactory(cameraModule, provider);
  }
}
