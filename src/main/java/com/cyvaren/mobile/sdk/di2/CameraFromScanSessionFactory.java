/*
 * Maps a ScanSession from the injected provider to a FocusModeStrategy through
 * FocusModeMapModule.toContinuousPictureFocus, and fails with a NullPointerException if the module
 * returns null.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFromScanSessionFactory implements Factory<FocusModeStrategy> {
  private final FocusModeMapModule cameraModule;
  private final Provider<ScanSession> provider;

  public CameraFromScanSessionFactory(FocusModeMapModule cameraModule,
      Provider<ScanSession> provider) {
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
    // provider.get() runs before the module method, so any exception thrown while obtaining the
    // ScanSession propagates out of this call.
    FocusModeStrategy result = cameraModule.toContinuousPictureFocus(provider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Equivalent to calling the constructor. Both arguments must be non-null, which is checked only
   * by asserts.
   */
  public static Factory<FocusModeStrategy> create(FocusModeMapModule cameraModule,
      Provider<ScanSession> provider) {
    return new CameraFromScanSessionFactory(cameraModule, provider);
  }
}
