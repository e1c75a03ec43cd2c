/*
 * Supplies a FocusModeStrategy by fetching a CaptureSession from the injected provider and handing
 * it to FocusModeMapModule.toContinuousVideoFocus. get() and provideCamera() follow the same path,
 * and a null result is rejected with a NullPointerException.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFromCaptureSessionFactory implements Factory<FocusModeStrategy> {
  private final FocusModeMapModule cameraModule;
  private final Provider<CaptureSession> provider;

  public CameraFromCaptureSessionFactory(FocusModeMapModule cameraModule,
      Provider<CaptureSession> provider) {
    // These asserts run only when the JVM has assertions enabled, so otherwise a null argument
    // shows up later as a NullPointerException inside provideCamera.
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
    FocusModeStrategy result = cameraModule.toContinuousVideoFocus(provider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FocusModeStrategy> create(FocusModeMapModule cameraModule,
      Provider<CaptureSession> provider) {
    return new CameraFromCaptureSessionFactory(cameraModule, provider);
  }
}
