/*
 * Runs the image pipeline on pages drawn by DocumentDetectionTest.page. The process helper
 * configures an ImageProcessor with a perfection profile, waits for its single ImageOutEvent and
 * checks the status and the output image. The tests cover the default crop to a JPEG file, scaling
 * with gray conversion, and failure on an image whose file does not exist. ProcessorSource is
 * tested for dropping a result that was cancelled while in flight, with delivery made visible by
 * idling the main looper. DocumentCropperFactory, built on the native detector, is tested for
 * keeping a fixed border around the detected bounds.
 */
package com.cyvaren.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.kmc.ken.engines.IsgDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessorListener;
import com.cyvaren.mobile.sdk.cropping.DocumentCropperFactory;
import com.cyvaren.mobile.sdk.imageprocessor.ProcessorSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ImageProcessingTest {

    /**
     * The result arrives through a listener, so it is handed over through a blocking queue. A null
     * return means that no event came within 20 seconds.
     */
    private static ImageProcessor.ImageOutEvent process(String operations, Image image) throws Exception {
        final BlockingQueue<ImageProcessor.ImageOutEvent> events = new ArrayBlockingQueue<>(1);
        ImageProcessor processor = new ImageProcessor();
        ImagePerfectionProfile profile = new ImagePerfectionProfile();
        // A null operations string leaves the profile with no explicit operations, which the tests
        // treat as the default processing.
        profile.setIpOperations(operations);
        processor.setImagePerfectionProfile(profile);
        processor.addImageOutEventListener(new ImageProcessor.ImageOutListener() {
            @Override
            public void imageOut(ImageProcessor.ImageOutEvent event) {
                // add on a full one-slot queue throws, so a second event from one processImage
                // call would fail inside the listener.
                events.add(event);
            }
        });
        processor.processImage(image);
        return events.poll(20, TimeUnit.SECONDS);
    }

    /**
     * Reads a bitmap back from an output file. Try-with-resources closes the stream even when
     * decoding fails.
     */
    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void processedImageIsCroppedJpeg() throws Exception {
        // The light area is columns 50 to 249 and rows 40 to 139 of a 300 by 200 page, which is
        // 200 by 100.
        ImageProcessor.ImageOutEvent event = process(null, new Image(DocumentDetectionTest.page(300, 200, 50, 40, 249, 139)));

        assertEquals(ErrorInfo.KMC_SUCCESS, event.getStatus());
        Image out = event.getImage();
        assertEquals(Image.ImageMimeType.MIMETYPE_JPEG, out.getImageMimeType());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(out.getImageFilePath())) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker. It shows the file is JPEG, not just
        // labelled as JPEG.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        Bitmap bitmap = decode(out.getImageFilePath());
        // The output has the size of the light area alone, so the dark ground was cropped away.
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
    }

    @Test
    public void profileScalesAndMakesGray() throws Exception {
        // Scaling to a width of 60 divides the 300 by 200 page by 5, so the height becomes 40 and
        // the aspect ratio is kept.
        Image out = process("scale=60 gray", new Image(DocumentDetectionTest.page(300, 200, 50, 40, 249, 139))).getImage();

        assertEquals(60, out.getImageBitmapWidth());
        assertEquals(40, out.getImageBitmapHeight());
        // (30, 20) is the centre of the 60 by 40 output. A gray pixel has equal red and blue.
        int pixel = out.getImageBitmap().getPixel(30, 20);
        assertEquals(Color.red(pixel), Color.blue(pixel));
    }

    @Test
    public void emptyImageFails() throws Exception {
        // The file is never created, so the image has nothing to process.
        Image empty = new Image(System.getProperty("java.io.tmpdir") + "/missing.jpg", Image.ImageMimeType.MIMETYPE_JPEG);
        ImageProcessor.ImageOutEvent event = process(null, empty);

        assertEquals(ErrorInfo.KMC_IP_NO_REPRESENTATION, event.getStatus());
        assertNull(event.getImage());
    }

    @Test
    public void aResultCancelledBeforeItArrivesIsNotDelivered() throws Exception {
        ImageProcessor processor = new ImageProcessor();
        // The out queue listens on the processor itself and sees every event, while delivered
        // counts only what ProcessorSource passes on. The difference between the two shows the
        // effect of cancel.
        ProcessorSource source = new ProcessorSource(processor);
        final BlockingQueue<ImageProcessor.ImageOutEvent> out = new ArrayBlockingQueue<>(2);
        processor.addImageOutEventListener(new ImageProcessor.ImageOutListener() {
            @Override
            public void imageOut(ImageProcessor.ImageOutEvent event) {
                out.add(event);
            }
        });
        final List<Image> delivered = new ArrayList<>();
        source.setImageOutListener(new IImageProcessorListener() {
            @Override
            public void onImageProcessed(Image image) {
                delivered.add(image);
            }
        });
        Bitmap page = DocumentDetectionTest.page(300, 200, 50, 40, 249, 139);
        source.process(page);
        assertTrue(out.poll(20, TimeUnit.SECONDS) != null);
        // The source's delivery becomes visible only once queued main-looper work has run, so the
        // looper is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered.size());

        source.process(page);
        // Cancelling after the request but before the result is handed on means that the processor
        // still emits its event, yet delivered must stay at 1.
        source.cancel();
        assertTrue(out.poll(20, TimeUnit.SECONDS) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered.size());
    }

    @Test
    public void cropperKeepsABorderAroundTheBounds() {
        Bitmap cropped = new DocumentCropperFactory(new Provider<IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>>() {
            @Override
            public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> get() {
                return new IsgDocumentDetector();
            }
        }).get().crop(DocumentDetectionTest.page(400, 300, 100, 80, 299, 219));

        // The border is 3% of the shorter side but at least 50 px.
        assertEquals(300, cropped.getWidth());
        // The page is 400 by 300 with a 200 by 140 document. 3% of the shorter side, 300, is 9 px,
        // which is below the 50 px floor, so 50 px is added on each side: 200 + 100 = 300 and 140
        // + 100 = 240.
        assertEquals(240, cropped.getHeight());
        // The corner falls in the dark border and the centre in the light document, so the two
        // pixels differ.
        assertTrue(cropped.getPixel(0, 0) != cropped.getPixel(150, 120));
    }
}
