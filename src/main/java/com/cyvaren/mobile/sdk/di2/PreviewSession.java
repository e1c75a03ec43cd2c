package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.api.CameraControl;
import com.cyvaren.mobile.sdk.focus.AlternateFocusController;

/**
 * AlternateFocusController fixed to continuous picture; ImageProcessor2 uses continuous video.
 */
class PreviewSession extends AlternateFocusController {
	public PreviewSession(final CameraControl cameraControl) {
		super(cameraControl, FocusMode.CONTINUOUS_PICTURE);
	}
}
