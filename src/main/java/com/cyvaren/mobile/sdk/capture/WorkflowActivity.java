/*
 * Drives a chain of child screens with startActivityForResult, using the step constant as the
 * request code. Each result reaching onActivityResult picks the next screen from the parameters
 * and the step that just ended. The parameters and the latest image id are the state shared across
 * steps: they go to every child as intent extras and are saved and restored with the instance
 * state.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

/**
 * Runs one workflow by starting its screens in turn: capture, review (when the look and feel asks
 * for it; a retake captures again), processing (when on device) and extraction (unless off). It
 * finishes with RESULT_OK and the last image id, or RESULT_CANCELED when a screen is left.
 */
public abstract class WorkflowActivity<T extends IParameters> extends Activity {
    private static final String INTERNAL_PARAMETERS = "_com.cyvaren.mobile.sdk.capture.internal_parameters_";
    private static final String INTERNAL_IMAGE_ID = "_com.cyvaren.mobile.sdk.capture.internal_image_id_";
    /**
     * Steps are numbered in workflow order, and the <= tests in onActivityResult depend on that
     * order.
     */
    private static final int CAPTURE = 1;
    private static final int REVIEW = 2;
    private static final int PROCESS = 3;
    private static final int EXTRACT = 4;

    public IParameters parameters;
    public IImageStorage imageStorage;
    private String imageId;

    /** The parameters saved in the state bundle, else those of the intent. */
    @SuppressWarnings("unchecked")
    public static <T extends IParameters> T readParameters(Bundle savedInstanceState, Intent intent, String key) {
        if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
            return (T) savedInstanceState.getSerializable(key);
        }
        return (T) intent.getSerializableExtra(key);
    }

    protected abstract Class<? extends Activity> getCaptureActivity();

    protected abstract Class<? extends Activity> getExtractActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null value from the bundle or intent replaces whatever was already set on the
        // public field; a null leaves that value in place.
        IParameters given = readParameters(savedInstanceState, getIntent(), INTERNAL_PARAMETERS);
        if (given != null) {
            parameters = given;
        }
        // Only a fresh start opens capture. After recreation, the child screen that is already
        // running still delivers its result here, so only the image id needs restoring.
        if (savedInstanceState == null) {
            start(getCaptureActivity(), CAPTURE);
        } else {
            imageId = savedInstanceState.getString(INTERNAL_IMAGE_ID);
        }
    }

    private void start(Class<? extends Activity> screen, int step) {
        startActivityForResult(new Intent(this, screen).putExtra(INTERNAL_PARAMETERS, parameters)
                .putExtra(INTERNAL_IMAGE_ID, imageId), step);
    }

    @Override
    protected void onActivityResult(int step, int resultCode, Intent data) {
        if (step == REVIEW && resultCode == RESULT_CANCELED) {
            start(getCaptureActivity(), CAPTURE);
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A child that returns no image id leaves the previous id in place.
        if (data != null && data.getStringExtra(INTERNAL_IMAGE_ID) != null) {
            imageId = data.getStringExtra(INTERNAL_IMAGE_ID);
        }
        // Example: review off, processing on device, extraction not OFF. CAPTURE goes to PROCESS
        // (1 <= 2), PROCESS goes to EXTRACT (3 <= 3), and EXTRACT fails every test and finishes
        // with RESULT_OK. A REVIEW result never leads back to review, because the first test needs
        // CAPTURE.
        if (step == CAPTURE && parameters.getLookAndFeelParameters().reviewCapturedImage) {
            start(ImageReviewActivity.class, REVIEW);
        } else if (step <= REVIEW && parameters.getProcessingParameters().processingType == ProcessingParameters.ProcessingType.ON_DEVICE) {
            start(ProcessActivity.class, PROCESS);
        } else if (step <= PROCESS && parameters.getExtractionParameters().getExtractionType() != ExtractionParameters.ExtractionType.OFF) {
            start(getExtractActivity(), EXTRACT);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(INTERNAL_IMAGE_ID, imageId));
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(INTERNAL_PARAMETERS, parameters);
        outState.putString(INTERNAL_IMAGE_ID, imageId);
    }
}
