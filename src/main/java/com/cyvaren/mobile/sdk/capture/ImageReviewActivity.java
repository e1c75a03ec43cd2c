/*
 * Shows one stored image full screen, with a review panel below it whose accept and reject actions
 * close the activity with RESULT_OK or RESULT_CANCELED and no data. onCreate sets up the window,
 * injects imageStorage and reviewPanel, reads the image id from the launching intent and builds
 * the layout. The image itself is loaded by an ImageLoadTask in the background, so the panel can
 * appear before the picture does.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.ui.DeviceCapabilities;
import com.cyvaren.mobile.sdk.ui.ReviewActionListener;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

/**
 * Lets the user review a captured image.
 * The result is reported back to the launching activity using two possible return codes:
 * {@link android.app.Activity#RESULT_OK} for accepted images and
 * {@link android.app.Activity#RESULT_CANCELED} for rejected images.
 */
public class ImageReviewActivity extends Activity {
    private static final String INTERNAL_PARAMETERS = "_com.cyvaren.mobile.sdk.capture.internal_parameters_";
    private static final String INTERNAL_IMAGE_ID = "_com.cyvaren.mobile.sdk.capture.internal_image_id_";
    private static final int backgroundColor = 0xff000000;

    IImageStorage imageStorage;

    /**
     * Must be a LinearLayout at runtime, because attachReviewPanel casts it to one to add it to
     * the layout.
     */
    DeviceCapabilities reviewPanel;
    /**
     * Replaced in onCreate by the intent extra, which is null if the extra was not set.
     */
    private String imageId = "";

    private void attachReviewPanel(LinearLayout activityContainer) {
        reviewPanel.setListener(new ReviewActionListener() {
            @Override
            public void onAccept() {
                finishWithResult(Activity.RESULT_OK);
            }

            @Override
            public void onReject() {
                finishWithResult(Activity.RESULT_CANCELED);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout reviewPanelView = (LinearLayout) reviewPanel;
        activityContainer.addView(reviewPanelView, layoutParams);
    }

    private void buildContent(IParameters parameters) {
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        ImgReviewEditCntrl reviewImageView = new ImgReviewEditCntrl(this);
        reviewImageView.setBackgroundColor(backgroundColor);
        // The task reads imageStorage from this activity, which onCreate has already injected by
        // the time buildContent runs.
        new ImageLoadTask(this, reviewImageView).execute(new String[]{imageId});

        RelativeLayout reviewLayout = new RelativeLayout(this);

        reviewLayout.addView(reviewImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Weight 1 lets the image area take the vertical space left after the review panel, which
        // wraps its content, is added below it.
        contentLayout.addView(reviewLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        attachReviewPanel(contentLayout);


        setContentView(contentLayout);

    }

    private void configureWindow() {
        // requestWindowFeature has to come before setContentView, which is why onCreate calls this
        // before buildContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setFlags takes the new bits and a mask of the bits to change; flags outside the mask
        // keep their values.
        getWindow().setFlags(1024, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 1.0f asks for full screen brightness while this window is shown.
        params.screenBrightness = 1.0f;
        getWindow().setAttributes(params);
    }


    final void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    public <T extends IParameters> T getParameters(Bundle savedInstanceState) {
        return WorkflowActivity.readParameters(savedInstanceState, getIntent(), INTERNAL_PARAMETERS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        Injector.getInjector(this).inject(this);
        Intent intent = getIntent();
        imageId = intent.getStringExtra(INTERNAL_IMAGE_ID);
        IParameters params = getParameters(savedInstanceState);
        buildContent(params);
    }

}
