/*
 * Shows one extraction on screen. onCreate builds a vertical layout with a result text view above
 * the injected control panel. onStart loads the stored image whose id came in the intent and hands
 * it to the extractor. The extractor's listener then writes the response text into the view on the
 * UI thread. imageStorage and controlPanel must be set before onCreate, and a subclass must call
 * setExtract before onStart, because extract uses the extractor field directly.
 */
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.mobile.sdk.bus.ImageParams;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.ui.Analytics;
import com.cyvaren.mobile.sdk.ui.ControlListener;

/**
 * Sends the stored image named in the intent to the extractor set by the subclass and shows what
 * comes back: the fields, or the server's error.
 */
public abstract class ExtractActivity<T extends ExtractorResponse> extends Activity {
    /**
     * These are the same key strings WorkflowActivity uses, so the extras it puts on the intent
     * are found here.
     */
    private static final String INTERNAL_PARAMETERS = "_com.cyvaren.mobile.sdk.capture.internal_parameters_";
    private static final String INTERNAL_IMAGE_ID = "_com.cyvaren.mobile.sdk.capture.internal_image_id_";

    IImageStorage imageStorage;
    Analytics controlPanel;
    ImageParams metadataStore;
    private Extractor<?> extractor;
    private TextView resultView;
    private boolean started;

    /**
     * Saved instance state wins over the intent; onCreate reads the exit-button flag from the look
     * and feel returned here.
     */
    protected IParameters getParameters(Bundle savedInstanceState) {
        return WorkflowActivity.readParameters(savedInstanceState, getIntent(), INTERNAL_PARAMETERS);
    }

    protected Image getImageByBitmapId(String id) {
        try {
            // Image's constructor can throw the checked KmcException, so it is rethrown unchecked
            // and leaves onStart as an IllegalStateException.
            return new Image(imageStorage.getImage(id));
        } catch (KmcException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void setExtract(Extractor<?> extractor) {
        this.extractor = extractor;
        ((Extractor) extractor).setListener(new Extractor.ExtractionListener() {
            @Override
            public void onExtractionComplete(final ExtractorResponse response) {
                // The listener may be called off the UI thread, so the text is set through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultView.setText(response.toString());
                    }
                });
            }
        });
    }

    protected void extract(Image image) {
        extractor.extract(image);
    }

    /** The text of the result view: the fields that came back, or the server's error. */
    public CharSequence getResultText() {
        return resultView.getText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        resultView = new TextView(this);
        // A height of 0 with weight 1 gives the result view all the vertical space the control
        // panel leaves.
        content.addView(resultView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        controlPanel.setExitButtonEnabled(getParameters(savedInstanceState).getLookAndFeelParameters().exitEnabled);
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

            @Override
            public void onExitButtonClick() {
                // Finishing without setResult leaves the default RESULT_CANCELED, which
                // WorkflowActivity turns into a cancelled workflow.
                finish();
            }
        });
        content.addView(controlPanel.getView());
        setContentView(content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, and the flag keeps extraction to one
        // run per instance. The flag is not saved, so a recreated activity extracts again.
        if (!started) {
            started = true;
            extract(getImageByBitmapId(getIntent().getStringExtra(INTERNAL_IMAGE_ID)));
        }
    }
}
