/*
 * Focus strategy running ContinuousFocusController in CONTINUOUS_PICTURE mode; FocusModeMapModule
 * binds it through toContinuousPictureFocus.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.focus.ContinuousFocusController;

class ScanSession extends ContinuousFocusController {
	public ScanSession(final EventBus2 cameraControl) {
		super(cameraControl, FocusMode.CONTINUOUS_PICTURE);
	}
}
