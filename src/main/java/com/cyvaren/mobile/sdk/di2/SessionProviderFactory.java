/*
 * Produces a DeviceFocusMap by handing four providers, for Detector, AutoFocusAdapter,
 * ImageProcessor2 and PreviewSession, to FocusModeMapModule.buildFocusModeMap. Unlike the
 * single-strategy factories in this package, it passes the Provider objects themselves rather than
 * instances, so the module decides when, and whether, each dependency is created. A null map from
 * the module is rejected with a NullPointerException.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.focus.AutoFocusAdapter;
import com.cyvaren.mobile.sdk.focus.DeviceFocusMap;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionProviderFactory implements Factory<DeviceFocusMap> {
  private final FocusModeMapModule cameraModule;
  /**
   * Holds the Detector provider, which is the first argument given to buildFocusModeMap.
   */
  private final Provider<Detector> scanSessionProvider;
  private final Provider<AutoFocusAdapter> settingsProvider;
  private final Provider<ImageProcessor2> imageProcessorProvider;
  private final Provider<PreviewSession> previewSessionProvider;

  public SessionProviderFactory(FocusModeMapModule cameraModule,
      Provider<Detector> scanSessionProvider,
      Provider<AutoFocusAdapter> settingsProvider,
      Provider<ImageProcessor2> imageProcessorProvider,
      Provider<PreviewSession> previewSessionProvider) {
    assert cameraModule != null;
    this.cameraModule = cameraModule;
    assert scanSessionProvider != null;
    this.scanSessionProvider = scanSessionProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert imageProcessorProvider != null;
    this.imageProcessorProvider = imageProcessorProvider;
    assert previewSessionProvider != null;
    this.previewSessionProvider = previewSessionProvider;
  }

  @Override
  public DeviceFocusMap get() {
    return provideSession();
  }

  public DeviceFocusMap provideSession() {
    // The argument order must match buildFocusModeMap's parameters: Detector, AutoFocusAdapter,
    // ImageProcessor2, then PreviewSession. Because all four are providers, this call does not
    // build any of those objects itself.
    DeviceFocusMap result = cameraModule.buildFocusModeMap(scanSessionProvider, settingsProvider, imageProcessorProvider, previewSessionProvider);
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<DeviceFocusMap> create(FocusModeMapModule cameraModule,
      Provider<Detector> scanSessionProvider,
      Provider<AutoFocusAdapter> settingsProvider,
      Provider<ImageProcessor2> imageProcessorProvider,
      Provider<PreviewSession> previewSessionProvider) {
    return new SessionProviderFactory(cameraModule, scanSessionProvider, settingsProvider, imageProcessorProvider, previewSessionProvider);
  }
}
