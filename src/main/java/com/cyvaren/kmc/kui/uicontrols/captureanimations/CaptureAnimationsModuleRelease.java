package com.cyvaren.kmc.kui.uicontrols.captureanimations;

public class CaptureAnimationsModuleRelease {

    /**
     * Binds the release overlay view as the IDocumentBaseOverlayView implementation.
     */
    public IDocumentBaseOverlayView provideIDocumentBaseOverlayView (ReleaseOverlayView view) {
        return view;
    }
}
