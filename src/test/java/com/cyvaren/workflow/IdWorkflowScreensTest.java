package com.cyvaren.workflow;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk.capture.ApplicationContextImageStore;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity;
import com.cyvaren.mobile.sdk.capture.id.IdParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import standin.ExtractionServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdWorkflowScreensTest {
    static final String PARAMETERS = "_com.cyvaren.mobile.sdk.capture.internal_parameters_";
    static final String IMAGE_ID = "_com.cyvaren.mobile.sdk.capture.internal_image_id_";
    private ExtractionServer server;

    @Before
    public void setUp() throws Exception {
        server = new ExtractionServer(0, "user", "secret").start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String extractScreen(IdParameters parameters) throws Exception {
        ApplicationContextImageStore.getImageStorage().setImage(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), "processed");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdExtractActivity.class)
                .putExtra(PARAMETERS, parameters).putExtra(IMAGE_ID, "processed");
        final IdExtractActivity screen = Robolectric.buildActivity(IdExtractActivity.class, intent).setup().get();
        AtomicReference<String> shown = new AtomicReference<>();
        for (int i = 0; i < 500 && shown.get() == null; i++) {
            shown.set(screen.getResultText().length() == 0 ? null : screen.getResultText().toString());
            Wait.until(new AtomicReference<>("idle"));
            Thread.sleep(20);
        }
        return shown.get();
    }

    @Test
    public void extractScreenShowsTheFieldsOrTheServerError() throws Exception {
        IdParameters parameters = new IdParameters();
        parameters.region = IdParameters.IdRegion.ASIA;
        parameters.extractionParameters.serverUrl = server.url() + "/rtti/id";
        assertTrue(extractScreen(parameters).contains("\"Region\",\"text\":\"Asia\""));

        parameters.extractionParameters.serverUrl = server.url() + "/rtti/unknown/";
        parameters.extractionParameters.credentials.username = "nobody";
        assertTrue(extractScreen(parameters).startsWith("AuthenticationException"));
    }
}
