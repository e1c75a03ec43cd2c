/*
 * Creates a FocusModeStrategy from a PreviewSession, which is fetched from the provider on every
 * call and passed to FocusModeMapModule.toContinuousPictureFallbackFocus. Both fields are set once
 * in the constructor and never changed.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFromPreviewSessionFactory implements Factory<FocusModeStrategy> {
  private final FocusModeMapModule cameraModule;
  private final Provider<PreviewSession> provider;

  public CameraFromPreviewSessionFactory(FocusModeMapModule cameraModule,
      Provider<PreviewSession> provider) {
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
    // Each call asks the provider again and nothing is cached in this factory, so two get() calls
    // may return strategies built over different sessions.
    FocusModeStrategy result = cameraModule.toContinuousPictureFallbackFocus(provider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FocusModeStrategy> create(FocusModeMapModule cameraModule,
      Provider<PreviewSession> provider) {
    return new CameraFromPreviewSessionFactory(cameraModule, provider);
  }
}
