/*
 * Runs a camera screen that captures one document photo. onCreate hides the action bar, builds the
 * capture views and starts capture, then sets the orientation of the on-screen guidance messages.
 * The capture experience takes the picture once the pitch, roll and stability thresholds are met,
 * and the user can also force a shot or pick a flash mode from a small menu whose visibility
 * showCaptureState switches. When an image arrives, onImageCaptured saves it to the Uri the caller
 * passed as MediaStore.EXTRA_OUTPUT and returns that Uri with RESULT_OK. Back returns
 * RESULT_CANCELED unless it only closes the flash menu, and onDestroy releases the capture
 * experience and unregisters the listener.
 */
package nl.ralvimex.android.declareren.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperienceCriteriaHolder;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;

import nl.ralvimex.android.declareren.R;
import nl.ralvimex.android.declareren.cyvaren.ImageProcessor;
import nl.ralvimex.android.declareren.util.Log;

/**
 * Uses the KUI Capture controls to capture a document image. A button is provided for the user
 * to force the image capture.
 */
public class CaptureActivityDocs extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener {

    /**
     * The m Image capture view.
     * This is the view where the actual capturing action takes place.
     */
    private ImageCaptureView imageCaptureView;

    /**
     * The message orientation, derived from the device configuration.
     * PORTRAIT is used unless the device is in LANDSCAPE.
     */
    CaptureMessage.KUIMessageOrientation orientation;
    /**
     * Kept as a field so the reference registered in initCaptureViews is the same one removed in
     * onDestroy; it is the activity itself.
     */
    private final com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener imageCapturedListener = this;
    /**
     * Created in initCaptureViews; setCyvarenMessageOrientation needs it to exist first, and
     * onDestroy checks it for null before releasing it.
     */
    private DocumentCaptureExperience captureExperience;
    private com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl reviewView;
    /**
     * These view references are filled by findViewById in initCaptureViews and stay null until
     * then; showCaptureState, setFlashMode and onBackPressed assume they are set.
     */
    private TextView captureMenuText = null;
    private ImageButton forceTakeButton = null;
    private ImageButton flashOptionsButton = null;
    private View flashMenu = null;
    private Button flashAutoButton = null;
    private Button flashOnButton = null;
    private Button flashOffButton = null;

    /**
     * The {@link ImageCaptureView} contains the camera perspective. Also the View finder image is drawn by
     * {@link ImageCaptureView}
     * {@link com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperience} draws the respective Messages based on the
     * Image processing
     * {@link com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl} used to display the captured document
     */
    private void initCaptureViews() {
        // The layout must be set first, because every findViewById below reads from it.
        setContentView(R.layout.capture_documents);

        imageCaptureView = (ImageCaptureView) findViewById(R.id.view_capture);
        reviewView = (ImgReviewEditCntrl) findViewById(R.id.view_review);
        /*
         * DocumentCaptureExperience initialized with
		 * {@link com.cyvaren.kmc.kui.uicontrols.ImageCaptureView} and
		 * {@link com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperienceCriteriaHolder}
		 */
        captureExperience = new DocumentCaptureExperience(imageCaptureView, new DocumentCaptureExperienceCriteriaHolder());

        // The normal and the steady guidance frame use the same color resource, so the frame keeps
        // one color when the device becomes steady.
        captureExperience.setGuidanceFrameColor(ContextCompat.getColor(getApplicationContext(),R.color.cyvaren_guidance_frame_color));
        captureExperience.setSteadyGuidanceFrameColor(ContextCompat.getColor(getApplicationContext(),R.color.cyvaren_guidance_frame_color));
		/*
         * Control the capture criteria
		 */
        DocumentCaptureExperienceCriteriaHolder criteria = new DocumentCaptureExperienceCriteriaHolder();
        // These thresholds are applied through setCaptureCriteria below, not through the holder
        // given to the constructor above.
        criteria.setPitchThreshold(7);
        criteria.setRollThreshold(7);
        criteria.setStabilityThreshold(95);

        captureExperience.setCaptureCriteria(criteria);
        flashMenu = findViewById(R.id.linearLayout_flashMenu);
        flashAutoButton = (Button) findViewById(R.id.button_flashAuto);
        flashOnButton = (Button) findViewById(R.id.button_flashOn);
        flashOffButton = (Button) findViewById(R.id.button_flashOff);
        captureMenuText = (TextView) findViewById(R.id.capture_menu_text);
        forceTakeButton = (ImageButton) findViewById(R.id.imageButton_forceTake);
        flashOptionsButton = (ImageButton) findViewById(R.id.imageButton_flashOptions);

        // All five buttons are handled by onClick in this activity, which dispatches on the view
        // id.
        forceTakeButton.setOnClickListener(this);
        flashAutoButton.setOnClickListener(this);
        flashOnButton.setOnClickListener(this);
        flashOffButton.setOnClickListener(this);
        flashOptionsButton.setOnClickListener(this);

        // From here on each captured image is delivered to onImageCaptured.
        imageCaptureView.addOnImageCapturedListener(imageCapturedListener);

        // Capture starts here, before onCreate applies message orientation in
        // setCyvarenMessageOrientation.
        captureExperience.takePicture();
    }

    /**
     * Named visibility modes for the capture and flash menus; showCaptureState maps each one to a
     * set of view visibilities.
     */
    enum CaptureState{
        CAPTURED,
        VIEW_FINDER,
        FLASH,
        BUTTON,
    }

    /**
     * Only the views named in a case change, and the others keep their previous visibility:
     * VIEW_FINDER leaves the force-take button as it was, and FLASH hides the whole capture menu
     * without touching its buttons. INVISIBLE keeps a view's layout space, while GONE for the menu
     * text in VIEW_FINDER frees it.
     */
    private void showCaptureState(CaptureState state){
        View captureMenuView = findViewById(R.id.linearLayout_captureMenu);
        switch(state){
            case CAPTURED:
                flashOptionsButton.setVisibility(View.INVISIBLE);
                flashMenu.setVisibility(View.INVISIBLE);
                forceTakeButton.setVisibility(View.INVISIBLE);
                captureMenuText.setVisibility(View.VISIBLE);
                captureMenuView.setVisibility(View.VISIBLE);
                break;
            case VIEW_FINDER:
                captureMenuText.setVisibility(View.GONE);
                flashOptionsButton.setVisibility(View.VISIBLE);
                flashMenu.setVisibility(View.INVISIBLE);
                captureMenuView.setVisibility(View.VISIBLE);
                break;
            case FLASH:
                captureMenuView.setVisibility(View.INVISIBLE);
                flashMenu.setVisibility(View.VISIBLE);
                break;
            case BUTTON:
                flashOptionsButton.setVisibility(View.VISIBLE);
                flashMenu.setVisibility(View.INVISIBLE);
                forceTakeButton.setVisibility(View.VISIBLE);
                captureMenuView.setVisibility(View.VISIBLE);
                break;
            default:
                Log.logWarning(this, "Unknown CaptureState");
                break;
        }
    }

    /**
     * Sets the flash on the camera view and marks exactly one of the three flash buttons as
     * selected; for example Flash.ON selects only flashOnButton. It then switches to the BUTTON
     * state, which hides the flash menu and shows the capture buttons again.
     */
    void setFlashMode(Flash mode){
        imageCaptureView.setFlash(mode);
        flashAutoButton.setSelected(mode == Flash.AUTO);
        flashOnButton.setSelected(mode == Flash.ON);
        flashOffButton.setSelected(mode == Flash.OFF);
        showCaptureState(CaptureState.BUTTON);
    }

    /**
     * Receives Configuration.orientation from onCreate; any value other than the landscape
     * constant, such as ORIENTATION_UNDEFINED, gives PORTRAIT.
     */
    private void setOrientationFromRotation(int rotation){
        switch (rotation) {
            case Configuration.ORIENTATION_PORTRAIT:
                orientation = CaptureMessage.KUIMessageOrientation.PORTRAIT;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = CaptureMessage.KUIMessageOrientation.LANDSCAPE;
                break;
            default:
                orientation = CaptureMessage.KUIMessageOrientation.PORTRAIT;
        }
    }
    @Override
    public void onBackPressed(){
        // An open flash menu is closed first and the capture menu is restored, so that Back press
        // stays on the screen; only when the menu is hidden does Back cancel the capture.
        if (flashMenu.getVisibility() == View.VISIBLE){
            flashMenu.setVisibility(View.INVISIBLE);
            findViewById(R.id.linearLayout_captureMenu).setVisibility(View.VISIBLE);
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

     @Override
     public void onClick(View v)
     {
         // Clicks from views with any other id are ignored.
         if(v.getId() == R.id.imageButton_flashOptions)
         {
             showCaptureState(CaptureState.FLASH);
         } else if  (v.getId() == R.id.imageButton_forceTake)
         {
             imageCaptureView.forceTakePicture();
         }
         else if  (v.getId() == R.id.button_flashAuto)
         {
             // Each flash button goes through setFlashMode, which also closes the flash menu and
             // shows the capture buttons again.
             setFlashMode(Flash.AUTO);
         }
         else if  (v.getId() == R.id.button_flashOn)
         {
             setFlashMode(Flash.ON);
         }
         else if  (v.getId() == R.id.button_flashOff)
         {
             setFlashMode(Flash.OFF);
         }
     }

    private CaptureMessage.KUIMessageOrientation getMessageOrientation()
    {
        return orientation ;
    }

    /**
     * Applies the message orientation (LANDSCAPE or PORTRAIT) to all capture messages,
     * based on the allowed orientation of the device.
     */
    private void setCyvarenMessageOrientation()
    {
        // The resource value selects the rule: 0 uses the orientation field set by
        // setOrientationFromRotation, while 1 and any other value force PORTRAIT. For example, 0
        // on a device in landscape gives LANDSCAPE, and 1 gives PORTRAIT in either orientation.
        int TYPEDEVICE = getResources().getInteger(R.integer.allowed_orientation);
        android.util.Log.d("CaptureActivityDocs", "setCyvarenMessageOrientation() called with: " + "TYPEDEVICE :" + TYPEDEVICE);
        CaptureMessage.KUIMessageOrientation messageOrientation;
        switch (TYPEDEVICE)
        {
            case 0:
            {
                messageOrientation = getMessageOrientation();
                break;
            }
            case 1:
            {
                messageOrientation = CaptureMessage.KUIMessageOrientation.PORTRAIT;
                break;
            }
            default:
                messageOrientation = CaptureMessage.KUIMessageOrientation.PORTRAIT;
        }

        // The same orientation is set on each of the eight messages the capture experience shows.
        captureExperience.getUserInstructionMessage().setOrientation(messageOrientation);
        captureExperience.getCapturedMessage().setOrientation(messageOrientation);
        captureExperience.getRotateMessage().setOrientation(messageOrientation);
        captureExperience.getCenterMessage().setOrientation(messageOrientation);
        captureExperience.getHoldParallelMessage().setOrientation(messageOrientation);
        captureExperience.getHoldSteadyMessage().setOrientation(messageOrientation);
        captureExperience.getZoomInMessage().setOrientation(messageOrientation);
        captureExperience.getZoomOutMessage().setOrientation(messageOrientation);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handle the captured image
     * <p/>
     * Captured Image returned by the Capture control
     *
     * @param event the Image Captured Event data
     */
    @Override
    public void onImageCaptured(ImageCapturedEvent event)
    {
        // The target Uri comes from the caller's intent, and the config string extra is passed to
        // ImageProcessor.getInstance before the image is saved to that Uri.
        Uri filePath = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageProcessor.getInstance(this, getIntent().getStringExtra("nl.ralvimex.android.declareren.CYVAREN_CONFIG")).saveImage(filePath, event.getImage());

        // The result carries the same Uri as its data, so the caller gets the location of the
        // saved image back.
        Intent intent = new Intent();
        intent.setData(filePath);
        setResult(RESULT_OK, intent);

        finish(); // finish this CaptureActivity
    }

    /**
     * Frees up the used resources.
     * <p/>
     * {@link DocumentCaptureExperience#destroy()} releases resources used for capture experience.
     * {@link com.cyvaren.kmc.kui.uicontrols.ImageCaptureView#removeOnImageCapturedListener(ImageCapturedListener)} unregisters the passed listener
     * from the list of listeners.
     */
    @Override
    protected void onDestroy() {

        // Both steps check for null, so teardown still works if initCaptureViews never assigned
        // these fields.
        if (this.captureExperience != null)
            captureExperience.destroy(); // Release/destroy all the resources
        // used by the capture control.
        if (imageCaptureView != null) {
            imageCaptureView.removeOnImageCapturedListener(imageCapturedListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hide the action bar
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar; hiding is skipped
        // then.
        if (actionBar != null)
        {
            actionBar.hide();
        }

        initCaptureViews();
        // Order matters: setCyvarenMessageOrientation uses captureExperience, created in
        // initCaptureViews. With allowed_orientation 0 it also reads orientation, set on this
        // line.
        setOrientationFromRotation(getResources().getConfiguration().orientation);
        setCyvarenMessageOrientation();
    }
}
