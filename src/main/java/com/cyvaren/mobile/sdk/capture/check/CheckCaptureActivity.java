/*
 * Screen that captures one side of a cheque. It gets its detector, overlay and image storage from
 * the injector, then hands the detector and overlay to the base capture screen.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;

/**
 * Captures one side of a cheque with the cheque detector.
 */
public class CheckCaptureActivity extends CaptureActivity {
    ICheckDetector detector;
    CaptureOverlay parameters;
    IImageStorage imageStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first, so the detector and parameters fields are filled before
        // setDetector and setOverlay read them below.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        setDetector(detector);
        setOverlay(parameters);
    }
}
