/*
 * Builds a FocusModeStrategy from an InfinityFocusController. Each get() asks the provider for a
 * controller, passes it to FocusModeMapModule.toDefaultFocus, and returns the result only if it is
 * non-null.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusModeStrategy;
import com.cyvaren.mobile.sdk.focus.InfinityFocusController;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFromConfigFactory implements Factory<FocusModeStrategy> {
  private final FocusModeMapModule cameraModule;
  private final Provider<InfinityFocusController> provider;

  public CameraFromConfigFactory(FocusModeMapModule cameraModule,
      Provider<InfinityFocusController> provider) {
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
    // The provider is called once per request, so whether the strategy wraps a shared controller
    // or a fresh one depends on how that provider is scoped.
    FocusModeStrategy result = cameraModule.toDefaultFocus(provider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FocusModeStrategy> create(FocusModeMapModule cameraModule,
      Provider<InfinityFocusController> provider) {
    return new CameraFromConfigFactory(cameraModule, provider);
  }
}
