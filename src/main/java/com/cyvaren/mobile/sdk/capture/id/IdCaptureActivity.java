/*
 * Activity for ID document capture that gets its document detector and overlay through injection.
 * During onCreate it hands them, together with a default-constructed detection settings object, to
 * the base capture activity.
 */
package com.cyvaren.mobile.sdk.capture.id;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.overlay.IdCaptureOverlay;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;

import javax.inject.Inject;

/**
 * Activity used for ID document capture.
 *
 * @see CaptureActivity
 */
public class IdCaptureActivity extends CaptureActivity {

	private final DocumentDetectionSettings detectorSettings = new DocumentDetectionSettings();

	@Inject IDocumentDetector _detector;
	@Inject IdCaptureOverlay overlay;

	@Override
	protected void onCreate(Bundle b) {
		// Injection runs before super.onCreate so that _detector, overlay and the fields filled by
		// the base-class injector are already set when the base setup runs.
		Injector
				.getInjector(this)
				.inject(this);
		super.onCreate(b);

		this.setDetector(this._detector);
		this.setOverlay(this.overlay);
		this.setDetectorSettings(this.detectorSettings);
	}
}
