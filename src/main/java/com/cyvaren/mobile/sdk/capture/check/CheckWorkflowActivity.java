/*
 * Entry screen of the cheque workflow. It injects its own members and leaves the step sequence to
 * WorkflowActivity. The only cheque-specific parts are the two screen classes it returns for
 * capture and for extraction.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.app.Activity;
import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.WorkflowActivity;

/**
 * The cheque workflow: CheckCaptureActivity, then review and processing as the parameters say, then
 * CheckExtractActivity.
 */
public class CheckWorkflowActivity extends WorkflowActivity<CheckParameters> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends Activity> getCaptureActivity() {
        return CheckCaptureActivity.class;
    }

    @Override
    protected Class<? extends Activity> getExtractActivity() {
        return CheckExtractActivity.class;
    }
}
