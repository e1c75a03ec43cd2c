package nl.ralvimex.android.declareren.cyvaren;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import nl.ralvimex.android.declareren.util.Log;

/**
 * Processes the images of a declaration with the SDK image processor, using the user's
 * image-perfection profile. The image to process is the one last copied or saved; results go to
 * the listener on the main thread.
 */
public class ImageProcessor {

    public interface Listener {
        void onPreviewCreated(Bitmap preview);

        void onProcessingSucceeded(boolean previouslyProcessed);

        void onProcessingFailed(ErrorInfo error);

        void onPersistSucceeded();

        void onPersistFailed();
    }

    /** Longest side of the preview bitmap. */
    private static final int PREVIEW_SIZE = 512;

    /** Longest side of the image given to the SDK processor. */
    private static final int MAX_SIZE = 4096;

    private static final Map<String, ImageProcessor> instances = new HashMap<>();

    private final Context context;
    private final String profile;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Uri, Image> processedImages = new HashMap<>();
    private Listener listener;
    private Uri imageUri;

    private ImageProcessor(Context context, String profile) {
        this.context = context.getApplicationContext();
        this.profile = profile;
    }

    /**
     * A new processor for the profile. An image saved through the previous one (by the capture
     * screen) stays the image to process.
     */
    public static synchronized ImageProcessor create(Context context, String profile) {
        ImageProcessor processor = new ImageProcessor(context, profile);
        ImageProcessor previous = instances.get(profile);
        if (previous != null) {
            processor.imageUri = previous.imageUri;
        }
        instances.put(profile, processor);
        return processor;
    }

    public static synchronized ImageProcessor getInstance(Context context, String profile) {
        ImageProcessor processor = instances.get(profile);
        return processor != null ? processor : create(context, profile);
    }

    public synchronized void start(Listener listener) {
        this.listener = listener;
    }

    /** Copies the image at from into to, which becomes the image to process. */
    public void copyImage(Context context, Uri from, Uri to) {
        imageUri = to;
        synchronized (processedImages) {
            processedImages.remove(to);
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(from);
            try {
                write(context, to, in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.logError(this, "Failed to copy image " + from + ": " + e);
        }
    }

    /** Writes a captured image to uri as JPEG; uri becomes the image to process. */
    public void saveImage(Uri uri, Image image) {
        imageUri = uri;
        synchronized (processedImages) {
            processedImages.remove(uri);
        }
        try {
            OutputStream out = context.getContentResolver().openOutputStream(uri, "rwt");
            try {
                Bitmap bitmap = image.getImageBitmap();
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } else {
                    InputStream in = new FileInputStream(image.getImageFilePath());
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                }
            } finally {
                out.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.logError(this, "Failed to save image " + uri + ": " + e);
        }
    }

    /**
     * Processes the current image on a worker thread: first a preview, then the processed image.
     * An image processed before only reports success again, with previouslyProcessed true.
     */
    public void process() {
        final Uri uri = imageUri;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getProcessedImage(uri) != null) {
                    succeeded(true);
                    return;
                }
                try {
                    Bitmap bitmap = decode(uri);
                    if (bitmap == null) {
                        failed(ErrorInfo.KMC_IP_NO_REPRESENTATION);
                        return;
                    }
                    float scale = Math.min(1f, PREVIEW_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
                    final Bitmap preview = Bitmap.createScaledBitmap(bitmap,
                            Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPreviewCreated(preview);
                        }
                    });
                    runEngine(uri, bitmap);
                } catch (OutOfMemoryError e) {
                    failed(ErrorInfo.KMC_GN_OUT_OF_MEMORY);
                } catch (IOException | RuntimeException e) {
                    failed(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
                } catch (KmcException e) {
                    failed(e.getErrorInfo());
                }
            }
        }, "DeclarationImageProcessor").start();
    }

    /** Decodes the image, halved as often as needed to keep its longest side within MAX_SIZE. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        return decode(uri, options);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void runEngine(final Uri uri, Bitmap bitmap) throws KmcException {
        final com.cyvaren.kmc.ken.engines.ImageProcessor engine = new com.cyvaren.kmc.ken.engines.ImageProcessor();
        ImagePerfectionProfile perfectionProfile = new ImagePerfectionProfile();
        perfectionProfile.setIpOperations(profile);
        engine.setImagePerfectionProfile(perfectionProfile);
        engine.addImageOutEventListener(new com.cyvaren.kmc.ken.engines.ImageProcessor.ImageOutListener() {
            @Override
            public void imageOut(com.cyvaren.kmc.ken.engines.ImageProcessor.ImageOutEvent event) {
                if (event.getStatus() == ErrorInfo.KMC_SUCCESS) {
                    synchronized (processedImages) {
                        processedImages.put(uri, event.getImage());
                    }
                    succeeded(false);
                } else {
                    failed(event.getStatus());
                }
            }
        });
        engine.processImage(new Image(bitmap));
    }

    public Image getProcessedImage(Uri uri) {
        synchronized (processedImages) {
            return processedImages.get(uri);
        }
    }

    /** Frees the bitmaps of the processed images; their JPEG files stay for persistImage. */
    public void cleanUp() {
        synchronized (processedImages) {
            for (Image image : processedImages.values()) {
                image.imageClearBitmap();
            }
        }
    }

    /**
     * Replaces the image at uri by its processed JPEG. Reports at once, on the calling thread, so
     * the caller has the result before it resets for the next image.
     */
    public void persistImage(final Context context, final Uri uri) {
        Image image = getProcessedImage(uri);
        try {
            if (image == null) {
                throw new IOException("Image not processed: " + uri);
            }
            InputStream in = new FileInputStream(image.getImageFilePath());
            try {
                write(context, uri, in);
            } finally {
                in.close();
            }
            if (listener != null) {
                listener.onPersistSucceeded();
            }
        } catch (IOException | RuntimeException e) {
            Log.logError(this, "Failed to persist image " + uri + ": " + e);
            if (listener != null) {
                listener.onPersistFailed();
            }
        }
    }

    /** Deletes the image at uri and forgets its processed result. */
    public void discardImage(Uri uri) {
        synchronized (processedImages) {
            processedImages.remove(uri);
        }
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (RuntimeException e) {
            Log.logError(this, "Failed to delete image " + uri + ": " + e);
        }
    }

    private void succeeded(final boolean previouslyProcessed) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProcessingSucceeded(previouslyProcessed);
            }
        });
    }

    private void failed(final ErrorInfo error) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProcessingFailed(error);
            }
        });
    }

    /** Delivers a callback on the main thread when a listener was started. */
    private void post(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ImageProcessor.this) {
                    if (listener == null) {
                        return;
                    }
                }
                callback.run();
            }
        });
    }

    private static void write(Context context, Uri to, InputStream in) throws IOException {
        OutputStream out = context.getContentResolver().openOutputStream(to, "rwt");
        try {
            copy(in, out);
        } finally {
            out.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
