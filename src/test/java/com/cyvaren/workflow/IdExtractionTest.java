/*
 * Checks the ID extractor from WorkflowComponent against a local ExtractionServer in RTTI and KTA
 * modes. setUp starts the server, builds the extractor and registers one listener that stores the
 * latest response. extract applies the parameters, submits one blank image and waits for that
 * response. The tests check that region and state are sent, KTA's default state, an authentication
 * failure returned as an exception response, and the default URL filled in when none is given.
 */
package com.cyvaren.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.capture.WorkflowComponent;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule;
import com.cyvaren.mobile.sdk.capture.id.IdExtractor;
import com.cyvaren.mobile.sdk.capture.id.IdParameters;
import com.cyvaren.mobile.sdk.capture.model.Id;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.di.OnDeviceIdExtractor2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.ExtractionServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdExtractionTest {
    private ExtractionServer server;
    private IdExtractor extractor;
    /**
     * JUnit creates a new test instance for each test method, so this starts empty and receives
     * only that test's single extraction.
     */
    private final AtomicReference<ExtractorResponse<Id>> response = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new ExtractionServer(0, "user", "secret").start();
        // The on-device extractor is supplied through a lambda that builds an OnDeviceIdExtractor2
        // with a null argument.
        extractor = WorkflowComponent.idExtractor(RuntimeEnvironment.getApplication(), () -> new OnDeviceIdExtractor2(null));
        extractor.setListener(new Extractor.ExtractionListener<Id>() {
            @Override
            public void onExtractionComplete(ExtractorResponse<Id> r) {
                response.set(r);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private IdParameters parameters(ExtractionParameters.ExtractionType type, String path) {
        IdParameters parameters = new IdParameters();
        parameters.extractionParameters.setExtractionType(type);
        // A null path leaves serverUrl null, so that setParameters can be seen filling in a
        // default.
        parameters.extractionParameters.serverUrl = path == null ? null : server.url() + path;
        return parameters;
    }

    private Id extract(IdParameters parameters) throws Exception {
        extractor.setParameters(parameters);
        extractor.extract(new Image(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        return Wait.until(response).getResult();
    }

    @Test
    public void rttiExtractionSendsRegionAndStateAndReadsTheFields() throws Exception {
        IdParameters parameters = parameters(ExtractionParameters.ExtractionType.RTTI, "/rtti/id");
        parameters.region = IdParameters.IdRegion.EUROPE;
        // The State field is checked against the string the reply carries for GERMANY, not against
        // the enum name.
        parameters.state = IdParameters.IdState.GERMANY;
        Id id = extract(parameters);
        assertEquals("id", id.getField("Class").getObject());
        assertEquals("Europe", id.getField("Region").getObject());
        assertEquals("140", id.getField("State").getObject());
        assertEquals("1", id.getField("PageCount").getObject());
    }

    @Test
    public void ktaTypeUsesTheKtaServerAndUnspecifiedStateBecomesUnitedStates() throws Exception {
        IdParameters parameters = parameters(ExtractionParameters.ExtractionType.KTA, "/kta/id");
        Id id = extract(parameters);
        // The extraction itself changes the unspecified state to UNITED_STATES in the caller's
        // parameters, yet the reply carries no State field.
        assertEquals(IdParameters.IdState.UNITED_STATES, parameters.state);
        assertEquals("CyvarenMobileID", id.getField("ProcessName").getObject());
        assertEquals("United States", id.getField("Region").getObject());
        assertNull(id.getField("State"));
    }

    @Test
    public void serverErrorComesBackAsExceptionResponse() throws Exception {
        IdParameters parameters = parameters(ExtractionParameters.ExtractionType.RTTI, "/rtti/id");
        parameters.extractionParameters.credentials.username = "user";
        // The right username with the wrong password: the result is null and the response carries
        // the exception type instead.
        parameters.extractionParameters.credentials.password = "wrong";
        assertNull(extract(parameters));
        assertEquals("AuthenticationException", response.get().getExceptionResponse().exceptionType());
    }

    @Test
    public void missingServerUrlTakesTheDefaultOfTheChosenType() {
        // There is no extraction here; setParameters alone must replace the null URL with the KTA
        // default.
        IdParameters parameters = parameters(ExtractionParameters.ExtractionType.KTA, null);
        extractor.setParameters(parameters);
        assertEquals(IdCaptureModule.DEFAULT_KTA_URL, parameters.extractionParameters.serverUrl);
    }
}
