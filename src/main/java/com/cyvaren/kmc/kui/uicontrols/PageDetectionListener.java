package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

/**
 * Receives the page outlines found in the preview frames.
 */
public interface PageDetectionListener extends EventListener {
    void onPageDetected(PageDetectionEvent event);
}
