package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlayView;

public class CaptureAnimationsModuleDebug {
    /**
     * Binds the debug overlay view as the CaptureOverlay implementation.
     */
    public CaptureOverlay provideIDocumentBaseOverlayView (CaptureOverlayView view) {
        return view;
    }
}
