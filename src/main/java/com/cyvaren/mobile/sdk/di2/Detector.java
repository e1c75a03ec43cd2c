package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.api.CameraControl;
import com.cyvaren.mobile.sdk.focus.ContinuousFocusController;

/**
 * ContinuousFocusController fixed to continuous-video focus; counterpart of FrameAnalyzer.
 */
class Detector extends ContinuousFocusController {
	public Detector(final CameraControl cameraControl) {
		super(cameraControl, FocusMode.CONTINUOUS_VIDEO);
	}
}
