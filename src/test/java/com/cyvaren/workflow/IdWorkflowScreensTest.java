/*
 * Drives the ID capture, review, process and extract screens under Robolectric with native
 * graphics, starting each screen with Intent extras under the PARAMETERS and IMAGE_ID keys. Images
 * pass between screens through the application-wide image store: a screen's result intent carries
 * an image ID, and the next screen is started with that ID. A local extraction server runs for
 * each test, and the extract screen sends its request to a URL built from that server's address.
 * Capture tests use GuardedCapture, whose camera reads a PNG written into a per-test temporary
 * folder, while poll loops advance the main looper as worker threads run.
 */
package com.cyvaren.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyvaren.kmc.ken.engines.IsgDocumentDetector;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.camera.CameraManager;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ApplicationContextImageStore;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.ImageReviewActivity;
import com.cyvaren.mobile.sdk.capture.ProcessActivity;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureActivity;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity;
import com.cyvaren.mobile.sdk.capture.id.IdParameters;
import com.cyvaren.mobile.sdk.overlay.IdCaptureOverlay;
import com.cyvaren.mobile.sdk.overlay.ReviewButtonsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.ExtractionServer;
import standin.camera.ImageFileCamera;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdWorkflowScreensTest {
    /**
     * Extra key for the parameters object handed to each screen's Intent.
     */
    static final String PARAMETERS = "_com.cyvaren.mobile.sdk.capture.internal_parameters_";
    /**
     * Extra key for an image ID in the shared image store, used both in the Intents that start
     * screens and in the result intents they return.
     */
    static final String IMAGE_ID = "_com.cyvaren.mobile.sdk.capture.internal_image_id_";
    private ExtractionServer server;

    @Before
    public void setUp() throws Exception {
        // Tests never fix a port: they read the server's address from url() after start.
        server = new ExtractionServer(0, "user", "secret").start();
    }

    @After
    public void tearDown() {
        // Stopped after every test so that the next setUp starts a server of its own.
        server.stop();
    }

    /**
     * Stores a blank 30×20 bitmap under the ID "processed" and opens the extract screen on that ID
     * with the given parameters. Wait.resultOf then polls up to 500 rounds of looper idling and 20
     * ms sleeps until the screen's result text is non-empty, and returns whatever text it holds at
     * that point.
     */
    private String extractScreen(IdParameters parameters) throws Exception {
        ApplicationContextImageStore.getImageStorage().setImage(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), "processed");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdExtractActivity.class)
                .putExtra(PARAMETERS, parameters).putExtra(IMAGE_ID, "processed");
        return Wait.resultOf(Robolectric.buildActivity(IdExtractActivity.class, intent).setup().get());
    }

    /**
     * Fresh folder per test; capture() writes the document PNG here, so the file goes away after
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * IdCaptureActivity behind the licence guard: the guarded detector directly, the ID overlay, and
     * the camera stand-in showing a document image.
     */
    public static class GuardedCapture extends CaptureActivity {
        /**
         * Static because Robolectric creates the activity itself: capture() sets the path before
         * building the screen, and onCreate reads it.
         */
        static String imagePath;
        /**
         * Set in onCreate so that tests can reach the camera the screen was given, for example to
         * compare its preview display.
         */
        static ImageFileCamera camera;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Injection runs before super.onCreate, so whatever the base class uses from injected
            // members while creating is already set.
            Injector.getInjector(this).inject(this);
            super.onCreate(savedInstanceState);
            setDetector(new IsgDocumentDetector());
            setOverlay(new IdCaptureOverlay(this));
            camera = new ImageFileCamera(imagePath);
            // Finds the capture view in the decor tree and gives it a camera manager over the file
            // camera, so frames come from the PNG.
            find(getWindow().getDecorView(), ImageCaptureView.class).setCameraManager(new CameraManager(camera));
        }
    }

    /**
     * Grants the camera permission before the screen is built. It then fills a 320×240 bitmap with
     * an off-white colour, saves it as a PNG at quality 100 in the temp folder, records its path
     * in GuardedCapture.imagePath, and only then builds the screen through setup.
     */
    private GuardedCapture capture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Bitmap document = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(document).drawColor(Color.rgb(235, 235, 225));
        File file = folder.newFile("document.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GuardedCapture.imagePath = file.getPath();
        return Robolectric.buildActivity(GuardedCapture.class).setup().get();
    }

    /**
     * Depth-first search that includes view itself and returns the first match in child order, or
     * null. For a view that is not a ViewGroup, the loop condition stops at once.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Polls at most 500 times, each time advancing the main looper clock by one camera frame
     * interval and sleeping 20 ms so worker threads can progress. It returns silently when the
     * rounds run out, so a timeout only shows through the caller's later asserts.
     */
    private static void waitUntilFinishing(Activity screen) throws InterruptedException {
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ImageFileCamera.FRAME_INTERVAL_MS));
            Thread.sleep(20);
        }
    }

    @Test
    public void captureReviewAndProcessScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The unguarded ID capture screen must fail during setup with the image-processing licence
        // error; reaching fail means it started anyway.
        try {
            Robolectric.buildActivity(IdCaptureActivity.class).setup();
            fail("unlicensed capture started");
        } catch (KmcRuntimeException e) {
            assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, e.getErrorInfo());
        }

        // forceTakePicture shoots from the file camera. Once the screen is finishing, its result
        // intent must name an image that the store holds.
        GuardedCapture capture = capture();
        find(capture.getWindow().getDecorView(), ImageCaptureView.class).forceTakePicture();
        waitUntilFinishing(capture);
        String captured = shadowOf(capture).getResultIntent().getStringExtra(IMAGE_ID);
        assertNotNull(ApplicationContextImageStore.getImageStorage().getImage(captured));

        // The captured ID goes to the review screen, and clicking its first button must set
        // RESULT_OK.
        Intent review = new Intent(app, ImageReviewActivity.class).putExtra(PARAMETERS, new IdParameters()).putExtra(IMAGE_ID, captured);
        ImageReviewActivity reviewScreen = Robolectric.buildActivity(ImageReviewActivity.class, review).setup().get();
        find(reviewScreen.getWindow().getDecorView(), ReviewButtonsView.class).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(reviewScreen).getResultCode());

        // Processing reads the captured image and, when finished, returns the ID of a processed
        // image that must also be in the store.
        Intent process = new Intent(app, ProcessActivity.class).putExtra(PARAMETERS, new IdParameters()).putExtra(IMAGE_ID, captured);
        ProcessActivity processScreen = Robolectric.buildActivity(ProcessActivity.class, process).setup().get();
        waitUntilFinishing(processScreen);
        String processed = shadowOf(processScreen).getResultIntent().getStringExtra(IMAGE_ID);
        assertNotNull(ApplicationContextImageStore.getImageStorage().getImage(processed));
    }

    @Test
    public void captureScreenOpensWithItsOverlay() throws Exception {
        assertNotNull(find(capture().getWindow().getDecorView(), IdCaptureOverlay.class));
    }

    @Test
    public void cameraShowsItsPreviewOnTheSurfaceBelowTheOverlays() throws Exception {
        ImageCaptureView view = find(capture().getWindow().getDecorView(), ImageCaptureView.class);
        // Child 0 of the capture view is the surface view, and the camera's preview display must
        // be that very holder, compared by identity.
        assertSame(((SurfaceView) view.getChildAt(0)).getHolder(), GuardedCapture.camera.getPreviewDisplay());
    }

    @Test
    public void captureLeavesItsStatisticsRows() throws Exception {
        AppContextProvider.setContext(RuntimeEnvironment.getApplication());
        GuardedCapture capture = capture();
        find(capture.getWindow().getDecorView(), ImageCaptureView.class).forceTakePicture();
        waitUntilFinishing(capture);
        // Reads the statistics database after one forced picture; exactly one capture event row
        // carrying an image ID is expected.
        Cursor rows = capture.openOrCreateDatabase("cyvaren_appstats.db", 0, null).rawQuery(
                "SELECT eventType FROM ImgCaptureEvent WHERE imageID IS NOT NULL", null);
        assertEquals(1, rows.getCount());
    }

    @Test
    public void reviewButtonsShowTheirTexts() {
        // An image must be stored under "shown" before the review screen is opened on that ID.
        ApplicationContextImageStore.getImageStorage().setImage(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), "shown");
        Intent review = new Intent(RuntimeEnvironment.getApplication(), ImageReviewActivity.class)
                .putExtra(PARAMETERS, new IdParameters()).putExtra(IMAGE_ID, "shown");
        ReviewButtonsView buttons = find(Robolectric.buildActivity(ImageReviewActivity.class, review).setup().get()
                .getWindow().getDecorView(), ReviewButtonsView.class);
        // Child 0 is Accept and child 1 is Retake, the order the flow test relies on when it
        // clicks child 0.
        assertEquals("Accept", ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals("Retake", ((Button) buttons.getChildAt(1)).getText().toString());
    }

    @Test
    public void extractScreenShowsTheFieldsOrTheServerError() throws Exception {
        IdParameters parameters = new IdParameters();
        // With the Asia region and the /rtti/id path, the result text must contain the JSON
        // fragment of a Region field whose text is Asia.
        parameters.region = IdParameters.IdRegion.ASIA;
        parameters.extractionParameters.serverUrl = server.url() + "/rtti/id";
        assertTrue(extractScreen(parameters).contains("\"Region\",\"text\":\"Asia\""));

        // The same parameters are reused with an unknown path and a wrong username, so the screen
        // shows the server's error, whose text begins with the exception type.
        parameters.extractionParameters.serverUrl = server.url() + "/rtti/unknown/";
        parameters.extractionParameters.credentials.username = "nobody";
        assertTrue(extractScreen(parameters).startsWith("AuthenticationException"));
    }
}
