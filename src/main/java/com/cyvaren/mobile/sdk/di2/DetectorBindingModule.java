/*
 * Binds concrete detector, overlay and view classes to the interfaces the SDK requests; each
 * method returns its argument unchanged, only widened to the interface type.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;
import com.cyvaren.mobile.sdk.detection2.BaseDetector;
import com.cyvaren.mobile.sdk.view.CaptureView;
import com.cyvaren.mobile.sdk.overlay.BaseOverlayView;

public class DetectorBindingModule {

  public IDocumentDetector provideDetector(DocumentDetector value) {
    return value;
  }

  public CaptureOverlay provideAdapter(BaseOverlayView value) {
    return value;
  }

  /**
   * ProvideBridgeFactory calls this to expose a BaseDetector as a CaptureView.
   */
  public CaptureView provideSource(BaseDetector value) {
    return value;
  }

}
