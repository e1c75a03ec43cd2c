/*
 * Focus strategy built on FocusStateController in CONTINUOUS_PICTURE mode; bound by
 * toContinuousPictureFallbackFocus and mapped to three device models.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.focus.FocusStateController;

class PreviewSession extends FocusStateController {
	public PreviewSession(final EventBus2 cameraControl) {
		super(cameraControl, FocusMode.CONTINUOUS_PICTURE);
	}
}
