/*
 * Holds providers and members injectors for the detector, image processor, preview session,
 * capture session, scan session and frame analyzer types in public mutable fields, which stay null
 * until assigned.
 */
package com.cyvaren.mobile.sdk.di2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FactoryRegistry {
  /**
   * Any code holding the registry may read or replace these fields, and nothing here synchronizes
   * that access.
   */
  public Provider<Detector> detectorProvider;

  public Provider<ImageProcessor2> imageProcessorProvider;

  public Provider<PreviewSession> previewSessionProvider;

  public MembersInjector<ImageProcessor2> imageProcessorInjector;

  public MembersInjector<PreviewSession> previewSessionInjector;

  public Provider<CaptureSession> captureSessionProvider;

  public Provider<ScanSession> scanSessionProvider;

  public MembersInjector<Detector> detectorInjector;

  public MembersInjector<FrameAnalyzer> frameAnalyzerInjector;

  public Provider<FrameAnalyzer> frameAnalyzerProvider;
}
