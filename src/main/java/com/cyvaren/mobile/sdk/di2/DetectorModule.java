/*
 * Maps DocumentDetectorDebug, DebugDetectorPreview and CaptureOverlayView onto IDocumentDetector,
 * CaptureView and CaptureOverlay, returning each argument unchanged, so the interfaces
 * DetectorBindingModule fills can be filled with these classes instead.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.kmc.ken.engines.DocumentDetectorDebug;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.mobile.sdk.detection2.DebugDetectorPreview;
import com.cyvaren.mobile.sdk.view.CaptureView;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlayView;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;

public class DetectorModule {

  public IDocumentDetector provideDebugDetector(DocumentDetectorDebug value) {
    return value;
  }

  /**
   * ProvideDebugBridgeFactory calls this to hand out a DebugDetectorPreview as a CaptureView.
   */
  public CaptureView provideBridge(DebugDetectorPreview value) {
    return value;
  }

  public CaptureOverlay provideAdapter(CaptureOverlayView value) {
    return value;
  }

}
