package com.cyvaren.mobile.sdk.analysisapi;

/**
 * A source of capture metadata for analysis (bound to analysis.LocationProvider); not the frame
 * brightness source of the frame package.
 */
public interface FrameSource {
}
