/*
 * Drives the document capture activity under Robolectric. start() reports OpenGL ES 2.0 and a
 * rotation-vector sensor, draws and saves a synthetic page image, and builds the activity with an
 * output content Uri. Before the activity is started, start() puts a GPU detector and a camera
 * manager that reads that image file into the capture view. One test sets the flash, forces a
 * capture and checks the result code, the returned Uri and the saved file. The other presses back
 * and checks the cancellation. Each test calls start() itself, so no state is shared between
 * tests.
 */
package nl.ralvimex.android.declareren;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.cyvaren.kmc.ken.engines.GpuDocumentDetector;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.mobile.sdk._internal.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import nl.ralvimex.android.declareren.activity.CaptureActivityDocs;
import standin.camera.ImageFileCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's camera screen, started directly (behind the app's licence gate), with the GPU
 * detector built behind the detector's licence check and the image-file camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureScreenTest {
    /**
     * The expected result Uri is built from the app's picture provider authority, so the assertion
     * compares it with the same Uri passed in EXTRA_OUTPUT.
     */
    private final Uri output = Uri.parse("content://" + RuntimeEnvironment.getApplication()
            .getString(R.string.picture_content_provider_authority) + "/captured.jpg");

    private CaptureActivityDocs start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // Android packs the GL ES major version into the upper 16 bits of reqGlEsVersion, so this
        // value reports version 2.0 to the shadow ActivityManager.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        // Registers a rotation-vector sensor with the shadow SensorManager, so that a lookup of
        // that sensor type finds one.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));

        // A 320x240 dark frame gets a white rectangle from 40 to 280 across and 20 to 220 down.
        // That leaves 40 px of border at the sides and 20 px at top and bottom, giving a light
        // page with clear edges.
        Bitmap page = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(page).drawColor(Color.rgb(30, 30, 30));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(page).drawRect(40, 20, 280, 220, paint);
        // The PNG goes to the app's cache dir, and its path is what ImageFileCamera reads later.
        File file = new File(app.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(app, CaptureActivityDocs.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .putExtra("nl.ralvimex.android.declareren.CYVAREN_CONFIG", "profiel");
        // Only create() runs before the injection below, so the detector and camera manager are in
        // place before start(), resume() and visible().
        ActivityController<CaptureActivityDocs> controller = Robolectric.buildActivity(CaptureActivityDocs.class, intent).create();
        ImageCaptureView view = (ImageCaptureView) controller.get().findViewById(R.id.view_capture);
        view.setDetector(new GpuDocumentDetector(controller.get()));
        view.setCameraManager(new CameraManager(new ImageFileCamera(file.getPath())));
        controller.start().resume().visible();
        // Advances the main looper by 200 ms of simulated time, so startup work posted by the
        // activity runs before it is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return controller.get();
    }

    @Test
    public void flashIsSetAndTheForcedPictureIsSavedAndReturned() throws Exception {
        CaptureActivityDocs activity = start();
        ImageCaptureView view = (ImageCaptureView) activity.findViewById(R.id.view_capture);
        // Opens the flash options and then picks "on". The capture view must then report Flash.ON.
        activity.findViewById(R.id.imageButton_flashOptions).performClick();
        activity.findViewById(R.id.button_flashOn).performClick();
        assertEquals(Flash.ON, view.getFlash());

        activity.findViewById(R.id.imageButton_forceTake).performClick();
        // Another 500 ms of looper time lets the forced capture be processed and the result set
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(output, shadowOf(activity).getResultIntent().getData());
        // The picture provider keeps a content Uri's file in the app's files dir under its last
        // path segment, as the provider test in HomeFlowTest shows. So captured.jpg must exist
        // with a non-zero length.
        assertTrue(RuntimeEnvironment.getApplication().getFileStreamPath("captured.jpg").length() > 0);
    }

    @Test
    public void backCancels() throws Exception {
        CaptureActivityDocs activity = start();
        // Going back without taking a picture must set RESULT_CANCELED and finish the activity.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
