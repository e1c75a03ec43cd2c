package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.api.CameraControl;
import com.cyvaren.mobile.sdk.focus.ModeFocusController;

/**
 * Same as ScanSession except focus mode is continuous video.
 */
class CaptureSession extends ModeFocusController {
	public CaptureSession(final CameraControl cameraControl) {
		super(cameraControl, FocusMode.CONTINUOUS_VIDEO);
	}
}
