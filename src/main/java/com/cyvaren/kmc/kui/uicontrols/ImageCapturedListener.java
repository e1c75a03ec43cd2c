package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

/**
 * Receives the images captured by an ImageCaptureView.
 */
public interface ImageCapturedListener extends EventListener {
    void onImageCaptured(ImageCapturedEvent event);
}
