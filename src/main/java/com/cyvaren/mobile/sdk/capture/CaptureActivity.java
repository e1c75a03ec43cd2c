/*
 * Base activity that hosts the injected capture view plus an analytics control bar and returns one
 * captured image. Its fields are not set here and must be filled before onCreate uses them.
 * onResume starts capture when the camera permission is held and otherwise requests it; a denial
 * finishes with RESULT_CANCELED. onPause stops capture and onDestroy unregisters and destroys the
 * view. A captured image gets a new id and is stored with its MIME type, and the id goes back
 * under INTERNAL_IMAGE_ID with RESULT_OK.
 */
package com.cyvaren.mobile.sdk.capture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.mobile.sdk.bus.BackCaptureSettings;
import com.cyvaren.mobile.sdk.bus.ImageParams;
import com.cyvaren.mobile.sdk.overlay.CaptureOverlay;
import com.cyvaren.mobile.sdk.permissions.FrameProcessor;
import com.cyvaren.mobile.sdk.ui.Analytics;
import com.cyvaren.mobile.sdk.ui.ControlListener;
import com.cyvaren.mobile.sdk.view.CaptureView;

/**
 * Captures one document image with the injected capture view once the camera permission is held.
 * The image is stored in image storage and its id returned to the launching activity under
 * INTERNAL_IMAGE_ID with RESULT_OK; exit finishes with RESULT_CANCELED.
 */
public abstract class CaptureActivity extends Activity implements ImageCapturedListener {
    /**
     * Extra key of the result Intent; the launching side must read the id with this same string.
     */
    private static final String INTERNAL_IMAGE_ID = "_com.cyvaren.mobile.sdk.capture.internal_image_id_";
    /**
     * Matched in onRequestPermissionsResult; results for other request codes are ignored there.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 1;

    FrameProcessor imageProcessor;
    IImageStorage imageStorage;
    ImageParams configuration;
    /**
     * Must be both a View, as onCreate adds it, and an ImageCaptureView, as capture start casts
     * it; anything else throws ClassCastException.
     */
    CaptureView _captureController;
    Analytics analytics;
    BackCaptureSettings preferences;

    protected void setDetector(IDocumentDetector detector) {
        _captureController.setDetector(detector);
    }

    protected void setOverlay(CaptureOverlay overlay) {
        // The overlay becomes the view's capture listener.
        _captureController.setCaptureListener(overlay);
    }

    protected void setDetectorSettings(DocumentDetectionSettings settings) {
        _captureController.setDetectionSettings(settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.addView((View) _captureController);
        // Exit is the only control acted on; the other listener methods do nothing.
        analytics.setExitButtonEnabled(true);
        analytics.setListener(new ControlListener() {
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
                // finish without setResult leaves the Activity's default result, RESULT_CANCELED.
                finish();
            }
        });
        // Added after the capture view, so it lies on top of it, in the bottom end corner.
        content.addView(analytics.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(content);
        // Registered once per creation and removed in onDestroy.
        _captureController.addOnImageCapturedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (imageProcessor.hasAllPermissions(Manifest.permission.CAMERA)) {
            ((ImageCaptureView) _captureController).startCapture();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as a denial.
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((ImageCaptureView) _captureController).startCapture();
        } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Capture stops before the superclass pauses.
        _captureController.stopCapture();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destroy keeps callbacks from reaching a finishing activity.
        _captureController.removeOnImageCapturedListener(this);
        _captureController.destroy();
        super.onDestroy();
    }

    @Override
    public void onImageCaptured(ImageCapturedEvent event) {
        Image image = event.getImage();
        // Bitmap and MIME type are both stored under this one id, which is all the caller gets
        // back.
        String id = preferences.generate();
        imageStorage.setImage(image.getImageBitmap(), id);
        configuration.setMimeType(id, image.getImageMimeType());
        setResult(Activity.RESULT_OK, new Intent().putExtra(INTERNAL_IMAGE_ID, id));
        // Finishes after the first capture, so at most one image is returned per launch.
        finish();
    }
}
