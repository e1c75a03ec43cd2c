package com.cyvaren.mobile.sdk.capture.id;

import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.bus.BackCaptureSettings;
import com.cyvaren.mobile.sdk.bus.ImageParams;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

/**
 * Captures the back of an ID; the capture view uses its own document detector.
 */
public class IdCaptureBackActivity extends CaptureActivity {
    BackCaptureSettings backCaptureSettings;
    IImageStorage imageStorage;
    ImageParams imageParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
    }
}
