package com.cyvaren.mobile.sdk.overlay;

/**
 * An overlay drawn over the capture preview and handed to the capture view.
 */
public interface CaptureOverlay {
}
