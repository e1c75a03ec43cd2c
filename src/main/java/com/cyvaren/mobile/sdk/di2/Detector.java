/*
 * Focus strategy running ContinuousFocusController in CONTINUOUS_VIDEO mode; bound by
 * toContinuousVideoSupportFocus and mapped to three device models.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.focus.ContinuousFocusController;

class Detector extends ContinuousFocusController {
	public Detector(final EventBus2 cameraControl) {
		super(cameraControl, FocusMode.CONTINUOUS_VIDEO);
	}
}
