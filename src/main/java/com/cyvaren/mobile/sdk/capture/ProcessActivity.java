/*
 * Runs the configured image processing on one stored image and returns the id of the processed
 * copy. onCreate injects the dependencies, reads the parameters and the image id, and builds a
 * side-by-side view: the image under an overlay, next to the control panel. It then passes the
 * processing parameters to the processor. Each onResume starts processing from the stored image,
 * and onPause and back press cancel it. onImageProcessed stores the output with its metadata under
 * a fresh id and finishes with RESULT_OK. The lifecycle methods and the callback lock the activity
 * instance, so the processing flag and the result are changed by one of them at a time.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.ui.Analytics;
import com.cyvaren.mobile.sdk.ui.ControlListener;
import com.cyvaren.mobile.sdk.bus.BackCaptureSettings;
import com.cyvaren.mobile.sdk.bus.ImageParams;
import com.cyvaren.mobile.sdk.bus.Log2;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessorListener;
import com.cyvaren.mobile.sdk.overlay.OverlayView;

/**
 * Applies the processing parameters to a captured image.
 * When processing is completed, the image is stored to image storage and its id is
 * returned to the launching activity.
 */

public class ProcessActivity extends Activity implements IImageProcessorListener {
    private static final String INTERNAL_PARAMETERS = "_com.cyvaren.mobile.sdk.capture.internal_parameters_";
    private static final String INTERNAL_IMAGE_ID = "_com.cyvaren.mobile.sdk.capture.internal_image_id_";

    IImageStorage imageStorage;
    IImageProcessor imageProcessor;
    Analytics controlPanel;
    BackCaptureSettings idGenerator;
    ImageParams metadataStore;
    /**
     * Kept so onSaveInstanceState can write it back under the key getParameters reads.
     */
    private IParameters parameters;
    /**
     * True from the start of processing in onResume until onImageProcessed clears it;
     * onBackPressed only cancels while it is set.
     */
    private boolean processing;
    private String imageId = "";

    private void buildContent(IParameters parameters) {
        LinearLayout mainContainer = new LinearLayout(this);
        mainContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Width 0 with weight 1 gives the image column all the width left free by the control
        // panel, which wraps its content.
        LinearLayout.LayoutParams upperLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);


        Bitmap image = imageStorage.getImage(imageId);
        ImgReviewEditCntrl reviewImageView = new ImgReviewEditCntrl(this);
        try {
            reviewImageView.setImage(new Image(image));
        } catch (KmcException e) {
            Log2.error(e);
        }
        RelativeLayout overlayCanvas = new RelativeLayout(this);
        overlayCanvas.addView(reviewImageView);
        OverlayView overlay = new OverlayView(this);
        overlayCanvas.addView(overlay);
        mainContainer.addView(overlayCanvas, upperLayoutParams);


        LinearLayout.LayoutParams matchParent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controlPanel.getView().setLayoutParams(matchParent);
        mainContainer.addView(controlPanel.getView(), matchParent);
        controlPanel.setExitButtonEnabled(parameters.getLookAndFeelParameters().exitEnabled);
        controlPanel.setListener(new ControlListener() {
            @Override
            public void onGalleryButtonClick() {
            }

            @Override
            public void onForceCaptureButtonClick() {
            }

            @Override
            public void onTorchChange(boolean state) {
            }

            // Only exit does anything; it finishes without setResult, so the launcher gets
            // RESULT_CANCELED, the default result.
            @Override
            public void onExitButtonClick() {
                finish();
            }
        });
        setContentView(mainContainer);
    }

    public <T extends IParameters> T getParameters(Bundle savedInstanceState) {
        return WorkflowActivity.readParameters(savedInstanceState, getIntent(), INTERNAL_PARAMETERS);
    }

    @Override
    public void onBackPressed() {
        synchronized (this) {
            if (processing)
                imageProcessor.cancel();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getInjector(this).inject(this);
        parameters = getParameters(savedInstanceState);
        imageId = getIntent().getStringExtra(INTERNAL_IMAGE_ID);
        buildContent(parameters);

        imageProcessor.setParameters(parameters.getProcessingParameters());
    }

    @Override
    public void onImageProcessed(Image image) {
        synchronized (this) {
            // The output goes under a new id from idGenerator, and its DPI, MIME type and output
            // color are recorded for that same id.
            String id = idGenerator.generate();
            imageStorage.setImage(image.getImageBitmap(), id);
            metadataStore.setIntValue(id, image.getImageDPI().intValue());
            metadataStore.setMimeType(id, image.getImageMimeType());
            metadataStore.setOutputColor(id, image.getImageOutputColor());

            final Intent intent = new Intent();
            // The launcher finds the new id under the same key it used to pass the input id in.
            intent.putExtra(INTERNAL_IMAGE_ID, id);
            setResult(Activity.RESULT_OK, intent);
            processing = false;
            finish();

        }
    }

    @Override
    protected synchronized void onPause() {
        super.onPause();
        // Cancelling here pairs with the restart in onResume, so returning to the activity runs
        // processing again on the stored input image.
        imageProcessor.cancel();
    }

    @Override
    protected void onResume() {
        synchronized (this) {
            synchronized (this) {
                super.onResume();
                // Registers onImageProcessed before processing is started.
                imageProcessor.setImageOutListener(this);
                imageProcessor.process(imageStorage.getImage(imageId));
                processing = true;
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable needs parameters to be Serializable; the id is saved under the intent
        // extra's key.
        outState.putSerializable(INTERNAL_PARAMETERS, parameters);
        outState.putString(INTERNAL_IMAGE_ID, imageId);
    }
}
