/*
 * Drives cheque, passport and bill extraction against a local ExtractionServer started for each
 * test with a fixed username and password. Extractors come from WorkflowComponent or are built
 * directly and get ExtractionParameters whose serverUrl points at a path on that server. Their
 * listener's reply is read back through Wait.until. The tests check fields in the replies: page
 * counts for one and two cheque images, including the two-sided path through CheckExtractActivity,
 * the passport class, and a bill's account number and missing amount.
 */
package com.cyvaren.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.bus.ClientConfig;
import com.cyvaren.mobile.sdk.capture.ApplicationContextImageStore;
import com.cyvaren.mobile.sdk.capture.WorkflowComponent;
import com.cyvaren.mobile.sdk.capture.bill.RttiBillExtractor;
import com.cyvaren.mobile.sdk.capture.bill.RttiJsonBill;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractor;
import com.cyvaren.mobile.sdk.capture.check.CheckParameters;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Check;
import com.cyvaren.mobile.sdk.capture.model.Passport;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractor;
import com.cyvaren.mobile.sdk.extraction.ExceptionResult;
import com.cyvaren.mobile.sdk.extraction.ExtractionRequest;
import com.cyvaren.mobile.sdk.extraction.IdExtractorCallbacks;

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
public class DocumentExtractionTest {
    private ExtractionServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0, with the address later read back through url().
        server = new ExtractionServer(0, "user", "secret").start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A blank bitmap 20 pixels high; only the width varies between calls.
     */
    private static Image image(int width) throws Exception {
        return new Image(Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888));
    }

    /**
     * The listener stores the response in an AtomicReference, which may be set from another
     * thread. Wait.until yields that response, and getResult returns its typed result.
     */
    private static <T> T extract(Extractor<T> extractor, Image... images) throws Exception {
        final AtomicReference<ExtractorResponse<T>> response = new AtomicReference<>();
        extractor.setListener(new Extractor.ExtractionListener<T>() {
            @Override
            public void onExtractionComplete(ExtractorResponse<T> r) {
                response.set(r);
            }
        });
        extractor.extract(images);
        return Wait.until(response).getResult();
    }

    private CheckParameters ktaCheque() {
        CheckParameters parameters = new CheckParameters();
        parameters.extractionParameters.setExtractionType(ExtractionParameters.ExtractionType.KTA);
        // Selects the KTA type and sends it to the server's /kta/check path.
        parameters.extractionParameters.serverUrl = server.url() + "/kta/check";
        return parameters;
    }

    @Test
    public void chequeBothSidesThroughKta() throws Exception {
        CheckExtractor extractor = WorkflowComponent.checkExtractor(RuntimeEnvironment.getApplication());
        extractor.setParameters(ktaCheque());
        Check check = extract(extractor, image(30), image(31));
        assertEquals("CyvarenMobileCheck", check.getField("ProcessName").getObject());
        // Two images sent, so the reply is expected to report two pages.
        assertEquals("2", check.getField("PageCount").getObject());
    }

    @Test
    public void twoSidedChequeScreenSendsTheBackSideToo() throws Exception {
        CheckExtractor extractor = WorkflowComponent.checkExtractor(RuntimeEnvironment.getApplication());
        CheckParameters parameters = ktaCheque();
        extractor.setParameters(parameters);
        // The back side is extracted first with the same parameters object, and that result is
        // then stored into it as the reverse side.
        parameters.reverseSideCheck = extract(extractor, image(31));
        // The back result gets the id "back", the same key its bitmap is stored under just below.
        parameters.reverseSideCheck.processedImageId = "back";
        ApplicationContextImageStore.getImageStorage().setImage(image(31).getImageBitmap(), "back");
        ApplicationContextImageStore.getImageStorage().setImage(image(30).getImageBitmap(), "front");
        // The extras pass the parameters, now carrying the reverse side, and the id of the front
        // image; the JSON result must show two pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckExtractActivity.class)
                .putExtra("_com.cyvaren.mobile.sdk.capture.internal_parameters_", parameters)
                .putExtra("_com.cyvaren.mobile.sdk.capture.internal_image_id_", "front");
        assertTrue(Wait.resultOf(Robolectric.buildActivity(CheckExtractActivity.class, intent).setup().get()).contains("{\"name\":\"PageCount\",\"value\":\"2\""));
    }

    @Test
    public void passportThroughRtti() throws Exception {
        PassportExtractor extractor = WorkflowComponent.passportExtractor(RuntimeEnvironment.getApplication());
        ExtractionParameters parameters = new ExtractionParameters();
        // The extraction type is left at its default; only the URL is set to the server's passport
        // path.
        parameters.serverUrl = server.url() + "/rtti/passport";
        extractor.setParameters(parameters);
        Passport passport = extract(extractor, image(30));
        assertEquals("passport", passport.getField("Class").getObject());
    }

    @Test
    public void billThroughRtti() throws Exception {
        RttiBillExtractor client = new RttiBillExtractor(new ClientConfig());
        ExtractionParameters parameters = new ExtractionParameters();
        parameters.serverUrl = server.url() + "/rtti/bill";
        client.setParameters(parameters);
        final AtomicReference<String> json = new AtomicReference<>();
        // Both the reply and an error's JSON go into the same reference, so the bill is parsed
        // from whichever arrives.
        client.extract(new ExtractionRequest(image(30)), new IdExtractorCallbacks() {
            @Override
            public void onExtractionResult(String reply) {
                json.set(reply);
            }

            @Override
            public void onExtractionError(ExceptionResult error) {
                json.set(error.json);
            }
        });
        RttiJsonBill bill = new RttiJsonBill(RuntimeEnvironment.getApplication(), Wait.until(json));
        // The account number must consist only of digits and capital letters A to F, and the
        // amount must be absent.
        assertTrue(((String) bill.getAccountNumber().getObject()).matches("[0-9A-F]+"));
        assertNull(bill.getAmount());
    }
}
