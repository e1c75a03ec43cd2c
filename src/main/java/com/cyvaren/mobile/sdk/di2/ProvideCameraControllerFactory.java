/*
 * Builds CameraParameters2 from three injected inputs, a CameraSource, a CameraEngine and an
 * IVideoResourceProvider, by handing them to ProvidersModule.provideCameraParameters2. get()
 * delegates to createCameraController, and each call pulls fresh values from all three providers
 * with nothing cached in this class.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraEngine;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideCameraControllerFactory implements Factory<CameraParameters2> {
  private final ProvidersModule module;
  private final Provider<CameraSource> cameraProvider;
  private final Provider<CameraEngine> engineProvider;
  private final Provider<IVideoResourceProvider> videoProvider;

  /**
   * Each assert is active only with assertions enabled, so in a normal run null providers are not
   * rejected at construction.
   */
  public ProvideCameraControllerFactory(ProvidersModule module, Provider<CameraSource> cameraProvider, Provider<CameraEngine> engineProvider, Provider<IVideoResourceProvider> videoProvider) {
    assert module != null;
    this.module = module;
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
    assert engineProvider != null;
    this.engineProvider = engineProvider;
    assert videoProvider != null;
    this.videoProvider = videoProvider;
  }

  public static Factory<CameraParameters2> create(ProvidersModule module, Provider<CameraSource> cameraProvider, Provider<CameraEngine> engineProvider, Provider<IVideoResourceProvider> videoProvider) {
    return new ProvideCameraControllerFactory(module, cameraProvider, engineProvider, videoProvider);
  }

  @Override public CameraParameters2 get() {
    return createCameraController();
  }

  public CameraParameters2 createCameraController() {
    // Java evaluates arguments left to right, so the camera provider is queried before the engine
    // and video providers; this order counts if any of them has side effects.
    CameraParameters2 result = module.provideCameraParameters2(cameraProvider.get(), engineProvider.get(), videoProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
