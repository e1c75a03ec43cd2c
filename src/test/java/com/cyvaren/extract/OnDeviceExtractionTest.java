/*
 * Runs the on-device ID extractor end to end against a small US project that is built in memory as
 * nested zips and installed as the local project provider before each test. Each test builds a
 * solid-colour card image whose metadata string carries field or barcode markup. It passes that
 * image to extractFields together with a region, a second side or barcode text, and an Outcome
 * listener, then pumps the main looper until the listener fires. The tests check which fields come
 * out, which source wins when values are merged, how the confidence rating moves, and which error
 * is reported when both sides fail or the run is cancelled.
 */
package com.cyvaren.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.di.ExtractionComponent;
import com.cyvaren.mobile.sdk.di.ProjectManager;
import com.cyvaren.mobile.sdk.di.ProjectProviderHolder;
import com.cyvaren.mobile.sdk.extract.id.AggregateException;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionListener;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionResult;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.kmc.kut.utilities.SdkVersion;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** On-device ID extraction, started at the extractor the licence gate guards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnDeviceExtractionTest {
    /**
     * Gives each test a fresh asset file and cache folder, both deleted afterwards, so bundles
     * unpacked by one test cannot be seen by the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Robolectric's application context, used both to register the provider and to obtain the
     * extractor.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Listener that captures the single completion call. The latch starts at one, so await returns
     * after the first callback; a later call would overwrite result and error without any further
     * effect on the latch.
     */
    static final class Outcome implements IIdExtractionListener {
        final CountDownLatch done = new CountDownLatch(1);
        IIdExtractionResult result;
        AggregateException error;

        /**
         * Both fields are set before the count-down, so a caller that sees the latch at zero also
         * sees them.
         */
        @Override
        public void onExtractionComplete(IIdExtractionResult result, AggregateException error) {
            this.result = result;
            this.error = error;
            done.countDown();
        }

        /**
         * Polls up to 2000 rounds of idling the main looper and sleeping 10 ms, roughly 20
         * seconds. Callbacks posted to Robolectric's main looper run only when the test idles it.
         * If the listener still has not been called, the test fails with "no outcome".
         */
        Outcome await() throws InterruptedException {
            for (int i = 0; i < 2000 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("no outcome", 0, done.getCount());
            return this;
        }
    }

    /**
     * Takes alternating entry names and texts, so an odd argument count throws at i + 1.
     * ISO_8859_1 maps each char 0–255 to exactly one byte, which lets a nested zip's bytes
     * round-trip through a String built with the same charset.
     */
    private static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
            zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.ISO_8859_1));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    /** A US project: output fields, a classifier for red (DL_CA) and blue (ID_CA) cards, one variant. */
    @Before
    public void useLocalProject() throws IOException {
        File asset = tmp.newFile("USIDs.zip");
        // The text before the first dot of the SDK version, so the VersionTable entry matches the
        // running SDK's major version; a hypothetical "7.1.0" gives "7".
        String major = SdkVersion.getSdkVersion().split("\\.")[0];
        FileOutputStream out = new FileOutputStream(asset);
        out.write(zip("VersionTable.json", "{\"VersionList\":[{\"sdkMajor\":\"" + major + "\",\"dataVersion\":\"1.0\"}]}",
                "Project.zip", new String(zip(
                        "Fields.xml", "<fields><field code=\"FirstName\" isOutput=\"true\"/><field code=\"LastName\" isOutput=\"true\"/>"
                                + "<field code=\"DateOfBirth\" isOutput=\"true\"/><field code=\"Photo\" isOutput=\"false\"/></fields>",
                        "ClassifierConfig.xml", "<classifier/>",
                        "ClassifierModel.txt", "DL_CA,255,0,0\nID_CA,0,0,255\n"), StandardCharsets.ISO_8859_1),
                "DL_CA/Variant.zip", new String(zip("Configuration.xml",
                        "<fields><field code=\"FirstName\"/><field code=\"LastName\" pattern=\"[A-Z]+\"/></fields>"), StandardCharsets.ISO_8859_1)));
        // Closed before the FileInputStream below opens the file, so the provider reads the
        // complete zip.
        out.close();
        // The cache lives in its own folder, apart from the asset it is unpacked from.
        LocalProjectProvider local = new LocalProjectProvider(context, new FileInputStream(asset), new BundleCacheProvider(tmp.newFolder("cache")));
        // Each test later obtains its extractor through ExtractionComponent and is expected to
        // find this project through the registered provider.
        new ProjectProviderHolder(context).setProjectProvider(local);
    }

    /**
     * The 64×40 bitmap is filled with one colour, which the classifier model matches to a class;
     * red selects DL_CA. The metadata string carries the markup the tests expect to be read as OCR
     * fields or as a barcode.
     */
    private static Image card(int color, String metaData) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Image image = new Image(bitmap);
        image.setImageMetaData(metaData);
        return image;
    }

    /**
     * Returns the object of the first field with that name, which may be null. "(missing)" marks
     * an absent name, so asserting null shows that a field is present but has no value.
     */
    private static String value(IIdExtractionResult result, String name) {
        for (DataField f : result.getFields())
            if (f.getName().equals(name))
                return f.getObject();
        return "(missing)";
    }

    @Test
    public void usIdFrontAndBarcodeMergedAndScored() throws Exception {
        ProjectManager extractor = ExtractionComponent.getOnDeviceIdExtractor(context);
        // FirstName arrives with confidence 0.5 and LastName in lower case. Signature is not
        // listed in Fields.xml, so it should not appear among the results.
        Image front = card(Color.RED, "<Field label=\"FirstName\" value=\"JOHN\" confidence=\"0.5\" left=\"1\" top=\"2\" right=\"30\" bottom=\"9\"/>"
                + "<Field label=\"LastName\" value=\"public\" left=\"1\" top=\"10\" right=\"30\" bottom=\"18\"/>"
                + "<Field label=\"Signature\" value=\"x\"/>");
        Outcome outcome = new Outcome();
        // The barcode is given as text rather than as a back image; this overload takes a String
        // as its third argument.
        extractor.extractFields(new IdExtractionParameters(IdRegion.US, front, AamvaLicenceTest.CALIFORNIA, outcome));
        IIdExtractionResult result = outcome.await().result;
        assertNull(outcome.error);
        assertEquals(3, result.getFields().size());   // the isOutput fields of Fields.xml
        assertEquals("JOHN", value(result, "FirstName"));
        assertEquals("PUBLIC", value(result, "LastName"));   // the barcode wins over the OCR value
        assertEquals("1977-08-31", value(result, "DateOfBirth"));
        assertTrue(result.isBarcodeRead() && result.isOcrRead());
        assertEquals(100.0, result.getDocumentVerificationConfidenceRating(), 0.001);   // lower case ignored
    }

    @Test
    public void fieldTheConfigurationOmitsIsNotRecognised() throws Exception {
        // DateOfBirth is supplied by OCR but is absent from DL_CA's configuration.
        Image front = card(Color.RED, "<Field label=\"FirstName\" value=\"JOHN\"/><Field label=\"DateOfBirth\" value=\"2001-01-01\"/>");
        Outcome outcome = new Outcome();
        // The cast selects the String overload; a bare null would match both the Image and the
        // String constructors and fail to compile.
        ExtractionComponent.getOnDeviceIdExtractor(context).extractFields(new IdExtractionParameters(IdRegion.US, front, (String) null, outcome));
        IIdExtractionResult result = outcome.await().result;
        assertEquals("JOHN", value(result, "FirstName"));
        // Null rather than "(missing)": the field is still output because Fields.xml lists it, but
        // it has no value.
        assertNull(value(result, "DateOfBirth"));   // DL_CA's Configuration.xml has no DateOfBirth
    }

    @Test
    public void barcodeReadFromBackImageAndFrontOfOtherClassScoresLower() throws Exception {
        ProjectManager extractor = ExtractionComponent.getOnDeviceIdExtractor(context);
        // The OCR says JANE, yet the assertion below expects JOHN from the barcode on the back.
        Image front = card(Color.RED, "<Field label=\"FirstName\" value=\"JANE\"/><Field label=\"LastName\" value=\"PUBLIC\"/>");
        Image back = card(Color.WHITE, "<Barcode><![CDATA[" + AamvaLicenceTest.CALIFORNIA + "]]></Barcode>");
        Outcome outcome = new Outcome();
        extractor.extractFields(new IdExtractionParameters(IdRegion.US, front, back, outcome));
        IIdExtractionResult result = outcome.await().result;
        assertEquals("JOHN", value(result, "FirstName"));
        double rating = result.getDocumentVerificationConfidenceRating();
        // The rating is the failure message, so a failing run shows the value. It must fall
        // strictly between 50 and 100, below the full 100 of the front-and-barcode test.
        assertTrue(String.valueOf(rating), rating > 50 && rating < 100);
    }

    @Test
    public void bothSidesFailingGivesNoResult() throws Exception {
        ProjectManager extractor = ExtractionComponent.getOnDeviceIdExtractor(context);
        Outcome outcome = new Outcome();
        // No front image, and a white back whose metadata is null, so there is no field markup and
        // no barcode.
        extractor.extractFields(new IdExtractionParameters(IdRegion.US, null, card(Color.WHITE, null), outcome));
        outcome.await();
        assertNull(outcome.result);
        // The failure is reported on the back side of the AggregateException.
        assertEquals(ErrorInfo.KMC_BC_NO_BARCODE_FOUND, ((KmcRuntimeException) outcome.error.getBackException()).getErrorInfo());
    }

    @Test
    public void cancelReportsCancellation() throws Exception {
        ProjectManager extractor = ExtractionComponent.getOnDeviceIdExtractor(context);
        Outcome outcome = new Outcome();
        extractor.extractFields(new IdExtractionParameters(IdRegion.US, card(Color.RED, ""), AamvaLicenceTest.CALIFORNIA, outcome));
        // Cancelled right after starting and before the test first idles the main looper; the
        // cancellation is reported as the front side's error.
        extractor.cancel();
        outcome.await();
        assertNull(outcome.result);
        assertEquals(ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS, ((KmcRuntimeException) outcome.error.getFrontException()).getErrorInfo());
    }
}
