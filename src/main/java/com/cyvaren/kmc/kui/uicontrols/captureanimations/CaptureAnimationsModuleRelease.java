package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.mobile.sdk.overlay.BaseOverlayView;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;

public class CaptureAnimationsModuleRelease {

    /**
     * Binds the release overlay view as the CaptureOverlay implementation.
     */
    public CaptureOverlay provideIDocumentBaseOverlayView (BaseOverlayView view) {
        return view;
    }
}
