/*
 * Focus strategy built on FocusStateController in CONTINUOUS_VIDEO mode; bound by
 * toContinuousVideoFallbackFocus and mapped to three device models.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.focus.FocusStateController;

class ImageProcessor2 extends FocusStateController {
	public ImageProcessor2(final EventBus2 cameraControl) {
		super(cameraControl, FocusMode.CONTINUOUS_VIDEO);
	}
}
