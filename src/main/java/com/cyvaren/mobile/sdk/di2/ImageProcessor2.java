package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.api.CameraControl;
import com.cyvaren.mobile.sdk.focus.AlternateFocusController;

/**
 * AlternateFocusController fixed to continuous-video focus; otherwise matches PreviewSession.
 */
class ImageProcessor2 extends AlternateFocusController {
	public ImageProcessor2(final CameraControl cameraControl) {
		super(cameraControl, FocusMode.CONTINUOUS_VIDEO);
	}
}
