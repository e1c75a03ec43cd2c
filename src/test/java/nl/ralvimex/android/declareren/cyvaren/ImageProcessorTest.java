/*
 * Drives ImageProcessor end to end under Robolectric with native graphics. An image is placed at a
 * content URI, processing is started with a listener that records each callback, and the test
 * polls the main looper until the awaited callback arrives. Results are checked by size, then the
 * processed image is persisted to app storage and discarded. A second processor of the same
 * profile is expected to pick up a saved image, a missing source must report file-not-found, and a
 * placeholder licence must fail initialisation.
 */
package nl.ralvimex.android.declareren.cyvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import nl.ralvimex.android.declareren.provider.PictureContentProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ImageProcessorTest {
    /**
     * Must match the authority the provider is registered under in setUp, or the content URIs
     * below would not resolve.
     */
    private static final String AUTHORITY = "nl.ralvimex.android.declareren.pictures";

    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();

    /**
     * Keeps the last value of each callback; previouslyProcessed is a Boolean so that null can
     * mean "not called yet" to await.
     */
    static class Recorder implements ImageProcessor.Listener {
        Bitmap preview;
        Boolean previouslyProcessed;
        ErrorInfo error;
        boolean persisted;

        @Override
        public void onPreviewCreated(Bitmap preview) {
            this.preview = preview;
        }

        @Override
        public void onProcessingSucceeded(boolean previouslyProcessed) {
            this.previouslyProcessed = previouslyProcessed;
        }

        @Override
        public void onProcessingFailed(ErrorInfo error) {
            this.error = error;
        }

        @Override
        public void onPersistSucceeded() {
            persisted = true;
        }

        /**
         * A persist failure is not recorded, so persisted stays false and the await below runs to
         * its limit.
         */
        @Override
        public void onPersistFailed() {
        }
    }

    /** A light 200x100 sheet at (60, 50) on a dark 320x200 photo. */
    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 30, 30));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(240, 240, 230));
        canvas.drawRect(60, 50, 260, 150, paint);
        return bitmap;
    }

    private static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Polls up to 1000 times with 20 ms sleeps, about 20 seconds in all, and runs queued
     * main-looper tasks each round because Robolectric does not run them on its own; on timeout it
     * returns quietly and leaves the failure to the asserts that follow.
     */
    private void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PictureContentProvider.class, AUTHORITY);
    }

    @Test
    public void galleryImageIsPreviewedProcessedPersistedAndDiscarded() throws Exception {
        File gallery = new File(context.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(gallery)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri target = Uri.parse("content://" + AUTHORITY + "/declaration_1.jpg");
        ImageProcessor processor = ImageProcessor.create(context, null);
        processor.copyImage(context, Uri.fromFile(gallery), target);

        processor.start(recorder);
        processor.process();
        await(() -> recorder.previouslyProcessed != null);

        // The preview keeps the full 320-pixel photo, while the processed image is 200 wide, the
        // width of the light sheet drawn in photo().
        assertEquals(320, recorder.preview.getWidth());
        assertFalse(recorder.previouslyProcessed);
        assertEquals(200, processor.getProcessedImage(target).getImageBitmapWidth());

        // cleanUp runs before persistImage here, so persisting is expected to still find the
        // processed image.
        processor.cleanUp();
        processor.persistImage(context, target);
        await(() -> recorder.persisted);
        // The persisted file is named by the URI's last segment and sits in the app's private
        // files directory.
        File stored = context.getFileStreamPath("declaration_1.jpg");
        assertEquals(200, decode(stored).getWidth());
        assertEquals(100, decode(stored).getHeight());

        processor.discardImage(target);
        assertFalse(stored.exists());
        assertNull(processor.getProcessedImage(target));
    }

    @Test
    public void capturedImageIsProcessedByTheNextProcessorOfTheProfile() throws Exception {
        Uri target = Uri.parse("content://" + AUTHORITY + "/declaration_2.jpg");
        // Saving through the profile's shared instance plays the part of a captured image; the
        // processor created next for the same profile is expected to take it up.
        ImageProcessor.getInstance(context, "scale=50").saveImage(target, new Image(photo()));
        ImageProcessor processor = ImageProcessor.create(context, "scale=50");

        processor.start(recorder);
        processor.process();
        await(() -> recorder.previouslyProcessed != null);
        // scale=50 caps the longest side at 50 pixels, and for this landscape photo the longest
        // side is the width.
        assertEquals(50, processor.getProcessedImage(target).getImageBitmapWidth());

        // Reset so that the await waits for the second callback instead of seeing the first one's
        // value.
        recorder.previouslyProcessed = null;
        processor.process();
        await(() -> recorder.previouslyProcessed != null);
        assertTrue(recorder.previouslyProcessed);
        assertNull(recorder.error);
    }

    @Test
    public void unreadableImageFails() throws Exception {
        // none.png is never written, so copying and processing have no source to read.
        ImageProcessor processor = ImageProcessor.create(context, "missing");
        processor.copyImage(context, Uri.fromFile(new File(context.getCacheDir(), "none.png")),
                Uri.parse("content://" + AUTHORITY + "/declaration_3.jpg"));
        processor.start(recorder);
        processor.process();
        await(() -> recorder.error != null);

        assertEquals(ErrorInfo.KMC_GN_FILE_NOT_FOUND, recorder.error);
        assertNull(recorder.preview);
    }

    @Test
    public void placeholderLicenceIsNotAccepted() {
        Licensing.setMobileSDKLicense("YOUR_CYVAREN_SDK_LICENSE");
        assertFalse(new AppInitialize().initialize(context));
    }
}
