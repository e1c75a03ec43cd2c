/*
 * Turns a FrameAnalyzer obtained from the injected provider into a FocusModeStrategy through
 * FocusModeMapModule.toContinuousPictureSupportFocus, and rejects a null result.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFromFrameAnalyzerFactory implements Factory<FocusModeStrategy> {
  private final FocusModeMapModule cameraModule;
  private final Provider<FrameAnalyzer> provider;

  public CameraFromFrameAnalyzerFactory(FocusModeMapModule cameraModule,
      Provider<FrameAnalyzer> provider) {
    // Nulls are caught here only when assertions are enabled.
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
    // The FrameAnalyzer is fetched inside this call rather than in the constructor, so building
    // this factory does not yet create or look up an analyzer.
    FocusModeStrategy result = cameraModule.toContinuousPictureSupportFocus(provider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FocusModeStrategy> create(FocusModeMapModule cameraModule,
      Provider<FrameAnalyzer> provider) {
    return new CameraFromFrameAnalyzerFactory(cameraModule, provider);
  }
}
