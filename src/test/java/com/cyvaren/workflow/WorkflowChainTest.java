/*
 * Steps the check workflow through its chain of screens without running them: the workflow
 * activity is only created, and each screen it starts for a result is answered by hand through the
 * shadow. With review on and processing off, the expected order is capture, review, capture again
 * after a cancelled review, review, and then extract, with no process step. The image ID from the
 * latest capture is what extract receives and what the workflow returns when it finishes.
 */
package com.cyvaren.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cyvaren.mobile.sdk.capture.ImageReviewActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters;
import com.cyvaren.mobile.sdk.capture.check.CheckWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkflowChainTest {
    private static final String IMAGE_ID = "_com.cyvaren.mobile.sdk.capture.internal_image_id_";

    /** Answers the screen the workflow started last; returns that screen's class. */
    private static Class<?> answer(ShadowActivity workflow, int resultCode, String imageId) {
        // Takes the oldest pending start-for-result. If the workflow started nothing, next is null
        // and reading next.intent throws.
        ShadowActivity.IntentForResult next = workflow.getNextStartedActivityForResult();
        workflow.receiveResult(next.intent, resultCode, new Intent().putExtra(IMAGE_ID, imageId));
        return classOf(next.intent);
    }

    /**
     * Loads the class named by the intent's component; an unknown name fails the test as an
     * AssertionError.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void retakeCapturesAgainAndSkippedStepsAreLeftOut() {
        CheckParameters parameters = new CheckParameters();
        // Review on and processing OFF decide which steps appear, which is why no process screen
        // shows up in the chain below.
        parameters.lookAndFeelParameters.reviewCapturedImage = true;
        parameters.processingParameters.processingType = ProcessingParameters.ProcessingType.OFF;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckWorkflowActivity.class)
                .putExtra("_com.cyvaren.mobile.sdk.capture.internal_parameters_", parameters);
        CheckWorkflowActivity workflow = Robolectric.buildActivity(CheckWorkflowActivity.class, start).create().get();
        ShadowActivity shadow = shadowOf(workflow);

        assertEquals(CheckCaptureActivity.class, answer(shadow, Activity.RESULT_OK, "front-1"));
        // A cancelled review sends the workflow back to capture; front-1 is dropped and the next
        // capture's ID replaces it.
        assertEquals(ImageReviewActivity.class, answer(shadow, Activity.RESULT_CANCELED, null));
        assertEquals(CheckCaptureActivity.class, answer(shadow, Activity.RESULT_OK, "front-2"));
        // An accepted review returns no image ID, so the workflow must keep front-2 from the
        // capture and pass it to extract.
        assertEquals(ImageReviewActivity.class, answer(shadow, Activity.RESULT_OK, null));
        Intent extract = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CheckExtractActivity.class, classOf(extract));
        assertEquals("front-2", extract.getStringExtra(IMAGE_ID));
        // A successful extract ends the workflow, which finishes with front-2 in its own result
        // intent.
        shadow.receiveResult(extract, Activity.RESULT_OK, null);
        assertTrue(workflow.isFinishing());
        assertEquals("front-2", shadow.getResultIntent().getStringExtra(IMAGE_ID));
    }
}
