/*
 * Downscales an Image to roughly a requested size and returns it as an Android Bitmap.
 * decodeBitmap rejects images that have no representation or a buffered file. createOptions then
 * fills BitmapFactory.Options with the image's stored width and height, and decodeWithOptions
 * turns those into a power-of-two sample size from calculateSampleSize. A stored file is read at
 * that sample size, through the Image API for TIFF and through BitmapFactory otherwise, and an
 * in-memory bitmap is scaled down by the same factor.
 */
package com.cyvaren.mobile.sdk.capture2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.bus.BitmapDecoderApi;

/**
 * Decodes an image representation into a downscaled Bitmap
 */
public class BitmapDecoder2 implements BitmapDecoderApi {
    /**
     * Calculates the power-of-two sample size used to downscale the image to the requested size
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubling stops as soon as either sampled side is no longer above its request. For
        // example, 4000x3000 with a 1000x1000 request goes 1, 2, 4 and returns 4, which gives
        // 1000x750.
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) > reqHeight && (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    private Bitmap decodeWithOptions(Image image, BitmapFactory.Options options, int reqWidth, int reqHeight) throws KmcException {

        // The dimensions used here come from createOptions, not from decoding the file's bounds.
        int sampleSize = calculateSampleSize(options, reqWidth, reqHeight);

        Bitmap secondBitmap;
        // Image is directly stored in file, decode the image with the info in options.
        if (image.getImageRepresentation() == Image.ImageRep.IMAGE_REP_FILE
                && image.getImageFileRep() == Image.ImageFileRep.FILE_STORED) {
            if (image.getImageMimeType() == Image.ImageMimeType.MIMETYPE_TIFF) {
                // TIFF files are read through the Image API instead of BitmapFactory.
                Image tmpImage = new Image(image.getImageFilePath(), image.getImageMimeType());
                // The scale is the reciprocal of the sample size, so a sample size of 4 reads the
                // file at 0.25.
                tmpImage.imageReadFromFile(1.0f / sampleSize);
                secondBitmap = tmpImage.getImageBitmap();
            }
            else {
                // Bounds-only decoding would return no pixels, so it is turned off before
                // decodeFile.
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                secondBitmap = BitmapFactory.decodeFile(image.getImageFilePath(), options);
            }
        }
        else {
            // Create a scaled image.
            int scaledWidth = image.getImageBitmapWidth() / sampleSize;
            // Integer division truncates, so a 1001-pixel side with sample size 2 becomes 500, and
            // filtering is off in the scaling call.
            int scaledHeight = image.getImageBitmapHeight() / sampleSize;
            secondBitmap = Bitmap.createScaledBitmap(image.getImageBitmap(), scaledWidth, scaledHeight, false);
        }

        return secondBitmap;
    }

    private BitmapFactory.Options createOptions(Image image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (image.getImageRepresentation() == Image.ImageRep.IMAGE_REP_FILE) {
            options.outHeight = image.getImageFileHeight();
            options.outWidth = image.getImageFileWidth();
        }
        else {
            options.outHeight = image.getImageBitmapHeight();
            options.outWidth = image.getImageBitmapWidth();
        }

        return options;
    }

    @Override
    public Bitmap decodeBitmap(Image image, int reqWidth, int reqHeight) throws KmcException {
        if (image.getImageRepresentation() == Image.ImageRep.IMAGE_REP_NONE) {
            throw new KmcRuntimeException(ErrorInfo.KMC_IP_NO_REPRESENTATION);
        }

        if (image.getImageFileRep() == Image.ImageFileRep.FILE_BUFFERED) {
            throw new KmcRuntimeException(ErrorInfo.KMC_IP_FILE_AND_BUFFERED_REPRESENTATION);
        }
        BitmapFactory.Options options = createOptions(image);

        return decodeWithOptions(image, options, reqWidth, reqHeight);
    }
}
