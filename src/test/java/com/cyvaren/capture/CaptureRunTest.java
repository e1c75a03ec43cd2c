/*
 * setUp builds a real activity and reports OpenGL ES 2.0 through the activity manager. It adds a
 * rotation-vector sensor and wires an ImageCaptureView to the GPU detector, to a CameraManager
 * over the image-file camera and to a listener that collects captures. A DocumentCaptureExperience
 * then gets 7° pitch and roll thresholds and stability 95, and starts taking a picture. Each test
 * calls step repeatedly: one sensor reading, a real sleep, then one frame interval of looper time.
 * It then checks what was captured and which frame colour and message the view shows.
 */
package com.cyvaren.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.GpuDocumentDetector;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperienceCriteriaHolder;
import com.cyvaren.mobile.sdk._internal.camera.CameraManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.camera.ImageFileCamera;

/**
 * An ImageCaptureView with its DocumentCaptureExperience, fed by the image-file camera
 * and by rotation-vector sensor values, captures a drawn document only while level and steady.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CaptureRunTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private ImageCaptureView view;
    private ImageFileCamera camera;
    private Sensor rotation;
    private final List<ImageCapturedEvent> captured = new ArrayList<>();
    private DocumentCaptureExperience experience;

    /** A light page on a dark table, written as a PNG file. */
    static File documentImage(File dir) throws Exception {
        // 320x240 dark background with a light 240x200 page from (40,20) to (280,220). That leaves
        // margins of 40 px at the sides and 20 px at top and bottom.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(30, 30, 30));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(235, 235, 225));
        canvas.drawRect(40, 20, 280, 220, paint);
        File file = new File(dir, "document.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and the quality of 100 is ignored for that format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 reads as OpenGL
        // ES 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).addSensor(rotation);

        view = new ImageCaptureView(activity);
        camera = new ImageFileCamera(documentImage(folder.getRoot()).getPath());
        // The run hands the view the project's detector built behind the licence check, and the camera.
        view.setDetector(new GpuDocumentDetector(activity));
        view.setCameraManager(new CameraManager(camera));
        view.addOnImageCapturedListener(new ImageCapturedListener() {
            @Override
            public void onImageCaptured(ImageCapturedEvent event) {
                captured.add(event);
            }
        });
        // The experience is built with default criteria and then given the set below. Only that
        // later set carries the 7° thresholds and stability 95.
        experience = new DocumentCaptureExperience(view, new DocumentCaptureExperienceCriteriaHolder());
        DocumentCaptureExperienceCriteriaHolder criteria = new DocumentCaptureExperienceCriteriaHolder();
        criteria.setPitchThreshold(7);
        criteria.setRollThreshold(7);
        criteria.setStabilityThreshold(95);
        experience.setCaptureCriteria(criteria);
        // The view is attached before takePicture. idle(0) then runs the main-looper tasks already
        // due without moving the clock.
        activity.setContentView(view);
        experience.takePicture();
        idle(0);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** One sensor reading tilted by the given pitch in degrees, then one preview frame. */
    void step(double pitchDegrees) throws InterruptedException {
        // Rotation-vector x is sin(θ/2): a pitch of 20 gives sin(10°) ≈ 0.174, and a pitch of 0
        // gives 0.
        float x = (float) Math.sin(Math.toRadians(pitchDegrees) / 2);
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(rotation).setValues(new float[]{x, 0, 0}).build());
        // readings are taken at most every 100 ms of wall time
        Thread.sleep(110);
        idle(ImageFileCamera.FRAME_INTERVAL_MS);
    }

    @Test
    public void levelSteadyDocumentIsCaptured() throws Exception {
        // Stops as soon as one capture arrives, so the single picture asserted below is not the
        // result of looping on. Several steps are allowed because the first reading has no rate
        // yet to judge steadiness by.
        for (int i = 0; i < 4 && captured.isEmpty(); i++) {
            step(0);
        }
        assertEquals(1, captured.size());
        // 320 is the full picture width, not the 240 px width of the drawn page.
        assertEquals(320, captured.get(0).getImage().getImageBitmapWidth());
        assertSame(view, captured.get(0).getSource());
        assertEquals(1, camera.getPicturesTaken());
        assertEquals("level and steady: steady frame colour", Color.GREEN, view.getCurrentGuidanceFrameColor());
        // Messages are compared by their text; capturedMessageShown gives null when nothing is
        // shown.
        assertEquals(experience.getCapturedMessage().getMessage(), capturedMessageShown());
    }

    @Test
    public void tiltedRunIsNotCapturedUntilForced() throws Exception {
        for (int i = 0; i < 4; i++) {
            // 20° is past the 7° pitch threshold, so no frame qualifies, however steady the run
            // is.
            step(20);
        }
        assertEquals(0, captured.size());
        // The current frame colour stays the plain guidance colour rather than turning to the
        // steady one.
        assertEquals(view.getGuidanceFrameColor(), view.getCurrentGuidanceFrameColor());
        assertEquals(experience.getHoldParallelMessage().getMessage(), capturedMessageShown());
        // forceTakePicture takes the picture regardless of the criteria, and idle(0) runs the
        // queued capture so it reaches the listener.
        view.forceTakePicture();
        idle(0);
        assertEquals(1, captured.size());
    }

    @Test
    public void shakingRunIsNotCaptured() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Alternating +4° and −4°: each reading is within 7°, but each step moves 8° in about
            // 0.11 s, roughly 73°/s, so stability 95 is not reached.
            step(i % 2 == 0 ? 4 : -4);
        }
        assertEquals(0, captured.size());
    }

    private String capturedMessageShown() {
        // Returns null when no message is shown, so a missing message compares as null instead of
        // throwing.
        return view.getShownMessage() == null ? null : view.getShownMessage().getMessage();
    }
}
