/*
 * Each processImage call checks its input, then starts a new thread that loads a bitmap from the
 * Image or its file, runs ImagePerfector with the current profile's operations, writes the outcome
 * to a temporary JPEG and sends one ImageOutEvent to every registered listener. Failures are
 * mapped to ErrorInfo codes and sent the same way with a null image. The last output is kept in a
 * field so doCleanup can drop its bitmap.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvaren.android.abc.image_processing.ImagePerfector;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the image-perfection profile over an image on a worker thread and reports the processed
 * image (a JPEG file, also held as a bitmap, with the input's metadata as the engine's pass leaves
 * it) or the failure to its ImageOutListeners.
 */
public class ImageProcessor {

    public interface ImageOutListener extends EventListener {
        void imageOut(ImageOutEvent event);
    }

    public static class ImageOutEvent extends EventObject {
        private final ErrorInfo status;
        private final Image image;

        public ImageOutEvent(Object source, ErrorInfo status, Image image) {
            super(source);
            this.status = status;
            this.image = image;
        }

        public ErrorInfo getStatus() {
            return status;
        }

        public Image getImage() {
            return image;
        }
    }

    /**
     * Copy-on-write, so a listener added while a worker thread is notifying does not disturb that
     * loop.
     */
    private final List<ImageOutListener> listeners = new CopyOnWriteArrayList<>();
    private ImagePerfectionProfile profile = new ImagePerfectionProfile();
    /**
     * Set by perfect on a worker thread; each call overwrites it, and doCleanup acts on whichever
     * was stored last.
     */
    private Image output;

    public void setImagePerfectionProfile(ImagePerfectionProfile profile) {
        this.profile = profile;
    }

    public void addImageOutEventListener(ImageOutListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns at once; the result arrives on a worker thread, so a caller may wait for it while
     * holding a lock the listener takes.
     */
    public void processImage(final Image image) throws KmcException {
        // Checked on the caller's thread, so a null image throws here and no event is sent.
        if (image == null) {
            throw new KmcException(ErrorInfo.KMC_IP_NO_REPRESENTATION);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageOutEvent event;
                // OutOfMemoryError is caught on its own because it is not an Exception; a
                // KmcException keeps its own code, and anything else becomes an internal error.
                try {
                    event = new ImageOutEvent(ImageProcessor.this, ErrorInfo.KMC_SUCCESS, perfect(image));
                } catch (OutOfMemoryError e) {
                    event = new ImageOutEvent(ImageProcessor.this, ErrorInfo.KMC_GN_OUT_OF_MEMORY, null);
                } catch (KmcException e) {
                    event = new ImageOutEvent(ImageProcessor.this, e.getErrorInfo(), null);
                } catch (Exception e) {
                    event = new ImageOutEvent(ImageProcessor.this, ErrorInfo.KMC_GN_INTERNAL_ERROR, null);
                }
                for (ImageOutListener listener : listeners) {
                    listener.imageOut(event);
                }
            }
        }, "ImageProcessor").start();
    }

    private Image perfect(Image image) throws Exception {
        Bitmap source = image.getImageBitmap();
        // The file is used only when no bitmap is held and the path names an existing regular
        // file; a failed decode leaves source null and ends in the no-representation error below.
        if (source == null && image.getImageFilePath() != null && new File(image.getImageFilePath()).isFile()) {
            InputStream in = new FileInputStream(image.getImageFilePath());
            try {
                source = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        if (source == null) {
            throw new KmcException(ErrorInfo.KMC_IP_NO_REPRESENTATION);
        }
        // With no profile, ImagePerfector gets null operations.
        String operations = profile == null ? null : profile.getIpOperations();
        ImagePerfector perfector = new ImagePerfector(operations);
        output = new Image(perfector.perfect(source));
        output.setImageMetaData(perfector.recognise(image.getImageMetaData()));
        // The JPEG goes to a fresh temp file with the processed prefix; writing also makes that
        // file the output's representation.
        output.imageWriteToFile(File.createTempFile("processed", ".jpg").getAbsolutePath(), Image.ImageMimeType.MIMETYPE_JPEG);
        return output;
    }

    /** Frees the bitmap of the last processed image; its JPEG file stays. */
    public void doCleanup() {
        if (output != null) {
            output.imageClearBitmap();
        }
    }
}
