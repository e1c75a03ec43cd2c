/*
 * Yields a FocusModeStrategy by handing an ImageProcessor2 from its provider to
 * FocusModeMapModule.toContinuousVideoFallbackFocus. get() delegates to provideCamera(), which
 * does the work.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFromImageProcessorFactory implements Factory<FocusModeStrategy> {
  private final FocusModeMapModule cameraModule;
  private final Provider<ImageProcessor2> provider;

  public CameraFromImageProcessorFactory(FocusModeMapModule cameraModule,
      Provider<ImageProcessor2> provider) {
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
    FocusModeStrategy result = cameraModule.toContinuousVideoFallbackFocus(provider.get());
    // Throwing here keeps a null strategy from reaching consumers that expect a value. The message
    // marks the module method as one that must not return null.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FocusModeStrategy> create(FocusModeMapModule cameraModule,
      Provider<ImageProcessor2> provider) {
    return new CameraFromImageProcessorFactory(cameraModule, provider);
  }
}
