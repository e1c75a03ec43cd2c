/*
 * Focus strategy that runs ContinuousFocusController in CONTINUOUS_VIDEO mode; FocusModeMapModule
 * binds it through toContinuousVideoFocus.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.focus.ContinuousFocusController;

class CaptureSession extends ContinuousFocusController {
	public CaptureSession(final EventBus2 cameraControl) {
		super(cameraControl, FocusMode.CONTINUOUS_VIDEO);
	}
}
