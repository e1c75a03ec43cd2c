package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.api.CameraControl;
import com.cyvaren.mobile.sdk.focus.ModeFocusController;

/**
 * ModeFocusController in continuous-picture mode; CaptureSession differs only in mode.
 */
class ScanSession extends ModeFocusController {
	public ScanSession(final CameraControl cameraControl) {
		super(cameraControl, FocusMode.CONTINUOUS_PICTURE);
	}
}
