package com.cyvaren.mobile.sdk.di2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Plain public fields with no initializer: each reads null until something assigns it, so every
 * field must be set before it is read.
 */
public final class FactoryRegistry {
  public Provider<FocusModeMapModule.Detector> detectorProvider;

  public Provider<FocusModeMapModule.ImageProcessor2> imageProcessorProvider;

  public Provider<FocusModeMapModule.PreviewSession> previewSessionProvider;

  public MembersInjector<FocusModeMapModule.ImageProcessor2> imageProcessorInjector;

  public MembersInjector<FocusModeMapModule.PreviewSession> previewSessionInjector;

  public Provider<FocusModeMapModule.CaptureSession> captureSessionProvider;

  public Provider<FocusModeMapModule.ScanSession> scanSessionProvider;

  public MembersInjector<FocusModeMapModule.Detector> detectorInjector;

  public MembersInjector<FocusModeMapModule.FrameAnalyzer> frameAnalyzerInjector;

  public Provider<FocusModeMapModule.FrameAnalyzer> frameAnalyzerProvider;
}
