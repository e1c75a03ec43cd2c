/*
 * Keeps a bitmap and a file path side by side, with flags for how the file is held, its type and
 * its cached pixel size. Writing the bitmap out records path, type and stored flag and clears the
 * cached size; file width and height are then read lazily from the file header and cached. Each
 * instance gets its own random ID.
 */
package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * An image held as a bitmap, as a file, or both. Once a file is named, the file is the image's
 * representation; reading the file only fills the bitmap.
 */
public class Image {

    public enum ImageRep {
        IMAGE_REP_NONE, IMAGE_REP_BITMAP, IMAGE_REP_FILE
    }

    public enum ImageFileRep {
        FILE_NONE, FILE_STORED, FILE_BUFFERED
    }

    public enum ImageMimeType {
        MIMETYPE_UNKNOWN, MIMETYPE_JPEG, MIMETYPE_PNG, MIMETYPE_TIFF
    }

    public enum OutputColor {
        BITDEPTH_BITONAL, BITDEPTH_GRAYSCALE, BITDEPTH_COLOR
    }

    /**
     * Generated anew for each instance.
     */
    private final String imageID = UUID.randomUUID().toString();
    private Bitmap bitmap;
    private String filePath;
    private ImageFileRep fileRep = ImageFileRep.FILE_NONE;
    private ImageMimeType mimeType = ImageMimeType.MIMETYPE_UNKNOWN;
    private OutputColor outputColor = OutputColor.BITDEPTH_COLOR;
    private Integer dpi;
    private String metaData;
    /**
     * -1 marks the size as not yet read; readFileBounds fills both.
     */
    private int fileWidth = -1;
    private int fileHeight = -1;

    public Image(Bitmap bitmap) throws KmcException {
        if (bitmap == null) {
            throw new KmcException(ErrorInfo.KMC_IP_NO_REPRESENTATION);
        }
        this.bitmap = bitmap;
        this.dpi = bitmap.getDensity();
    }

    /**
     * The file is not checked here; a missing file shows up only when it is read.
     */
    public Image(String filePath, ImageMimeType mimeType) {
        this.filePath = filePath;
        this.mimeType = mimeType;
        this.fileRep = ImageFileRep.FILE_STORED;
    }

    public ImageRep getImageRepresentation() {
        // A path wins over a bitmap, so an image holding both reports the file.
        if (filePath != null) {
            return ImageRep.IMAGE_REP_FILE;
        }
        return bitmap != null ? ImageRep.IMAGE_REP_BITMAP : ImageRep.IMAGE_REP_NONE;
    }

    public ImageFileRep getImageFileRep() {
        return fileRep;
    }

    public String getImageID() {
        return imageID;
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public int getImageBitmapWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getImageBitmapHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public String getImageFilePath() {
        return filePath;
    }

    public int getImageFileWidth() {
        readFileBounds();
        return fileWidth;
    }

    public int getImageFileHeight() {
        readFileBounds();
        return fileHeight;
    }

    public ImageMimeType getImageMimeType() {
        return mimeType;
    }

    public OutputColor getImageOutputColor() {
        return outputColor;
    }

    public Integer getImageDPI() {
        return dpi;
    }

    public String getImageMetaData() {
        return metaData;
    }

    public void setImageMetaData(String metaData) {
        this.metaData = metaData;
    }

    /**
     * Decodes the file into the bitmap, scaled by the given factor (1 = full size).
     */
    public void imageReadFromFile(float scale) throws KmcException {
        if (filePath == null || !new File(filePath).isFile()) {
            throw new KmcException(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
        }
        Bitmap decoded = BitmapFactory.decodeFile(filePath);
        if (decoded == null) {
            throw new KmcException(ErrorInfo.KMC_GN_UNSUPPORTED_OPERATION);
        }
        // Example: a 2000x1500 decode at 0.25 becomes 500x375; max(1, ...) keeps each side at
        // least one pixel for very small factors.
        if (scale != 1.0f) {
            int width = Math.max(1, Math.round(decoded.getWidth() * scale));
            int height = Math.max(1, Math.round(decoded.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
            // createScaledBitmap can return its input when the size is unchanged, so the decode is
            // recycled only when a new bitmap was made.
            if (scaled != decoded) {
                decoded.recycle();
            }
            decoded = scaled;
        }
        // Any earlier bitmap is dropped without recycling, and the path, type and cached file size
        // stay as they were.
        bitmap = decoded;
    }

    /**
     * Writes the bitmap to the given file in the given format; the file becomes the image's
     * representation and the bitmap stays.
     */
    public void imageWriteToFile(String path, ImageMimeType type) throws KmcException {
        if (bitmap == null) {
            throw new KmcException(ErrorInfo.KMC_IP_NO_REPRESENTATION);
        }
        Bitmap.CompressFormat format;
        // Only JPEG and PNG are written; TIFF and unknown types throw before any file is opened.
        if (type == ImageMimeType.MIMETYPE_JPEG) {
            format = Bitmap.CompressFormat.JPEG;
        } else if (type == ImageMimeType.MIMETYPE_PNG) {
            format = Bitmap.CompressFormat.PNG;
        } else {
            throw new KmcException(ErrorInfo.KMC_GN_UNSUPPORTED_OPERATION);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Quality 100; a false return becomes an internal error, which the IOException catch
            // below does not swallow, while the finally block still closes the stream.
            if (!bitmap.compress(format, 100, out)) {
                throw new KmcException(ErrorInfo.KMC_GN_INTERNAL_ERROR);
            }
        } catch (IOException e) {
            // Any IOException, including failure to open the path, is reported as file not found.
            throw new KmcException(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after a successful write, so a failed write leaves the previous path and
        // type in place.
        filePath = path;
        mimeType = type;
        fileRep = ImageFileRep.FILE_STORED;
        // Clears the cached size so the next getter reads the new file.
        fileWidth = -1;
        fileHeight = -1;
    }

    public void imageClearBitmap() {
        // Only drops the reference, without recycling; the file path stays, so the representation
        // is unchanged when a file was written.
        bitmap = null;
    }

    private void readFileBounds() {
        // Decodes only the header; on failure BitmapFactory leaves outWidth at -1, so the next
        // call tries again.
        if (fileWidth < 0 && filePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            fileWidth = options.outWidth;
            fileHeight = options.outHeight;
        }
    }
}
