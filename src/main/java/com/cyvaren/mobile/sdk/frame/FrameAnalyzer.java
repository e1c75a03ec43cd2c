package com.cyvaren.mobile.sdk.frame;

/**
 * A frame brightness calculator.
 */
public interface FrameAnalyzer extends FrameSource {
}
