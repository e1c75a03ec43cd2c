/*
 * Passport capture screen built on CaptureActivity. When the screen is created, it plugs in an
 * injected document detector, a passport overlay and a default-constructed detection settings
 * object.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.overlay.PassportOverlay;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;

public class PassportCaptureActivity extends CaptureActivity {

    private final DocumentDetectionSettings detectorSettings = new DocumentDetectionSettings();
    IDocumentDetector _detector;
    PassportOverlay overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so _detector and overlay are already set when they
        // are handed to the base class below.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        setDetector(_detector);
        setOverlay(overlay);
        setDetectorSettings(detectorSettings);
    }
}
