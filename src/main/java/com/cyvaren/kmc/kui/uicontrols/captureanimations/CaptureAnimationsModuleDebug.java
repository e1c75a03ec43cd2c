package com.cyvaren.kmc.kui.uicontrols.captureanimations;

public class CaptureAnimationsModuleDebug {
    /**
     * Binds the debug overlay view as the IDocumentBaseOverlayView implementation.
     */
    public IDocumentBaseOverlayView provideIDocumentBaseOverlayView (DebugOverlayView view) {
        return view;
    }
}
