/*
 * Derives CameraParameters from a CameraParameters2, the type ProvideCameraControllerFactory
 * produces, by passing the provider's value to ProvidersModule.provideCameraParameters on each
 * get().
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideCameraFactory implements Factory<CameraParameters> {
  private final ProvidersModule module;
  private final Provider<CameraParameters2> provider;

  public ProvideCameraFactory(ProvidersModule module, Provider<CameraParameters2> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<CameraParameters> create(ProvidersModule module, Provider<CameraParameters2> provider) {
    return new ProvideCameraFactory(module, provider);
  }

  @Override public CameraParameters get() {
    return createCamera();
  }

  public CameraParameters createCamera() {
    // Each call asks the CameraParameters2 provider again; a null from the module method ends in a
    // NullPointerException carrying the @Provides message instead of reaching the caller.
    CameraParameters result = module.provideCameraParameters(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
