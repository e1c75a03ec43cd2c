/*
 * Runs the passport workflow by giving WorkflowActivity the passport capture and extract activity
 * classes. onCreate injects this activity's members before the base onCreate runs.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.app.Activity;
import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.WorkflowActivity;

/**
 * The passport workflow: PassportCaptureActivity, then review and processing as the parameters say, then
 * PassportExtractActivity.
 */
public class PassportWorkflowActivity extends WorkflowActivity<PassportParameters> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the injected members are already set when
        // base-class code in onCreate reads them.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends Activity> getCaptureActivity() {
        return PassportCaptureActivity.class;
    }

    @Override
    protected Class<? extends Activity> getExtractActivity() {
        return PassportExtractActivity.class;
    }
}
