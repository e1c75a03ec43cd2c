package nl.ralvimex.android.declareren.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;

public class ImageFileMemoryOptimizer
{
    /**
     * Returns the largest power of two at which half of each dimension, divided by it, still
     * exceeds the request. Example: 4000x3000 with a 500x500 request gives halves 2000x1500, and
     * the loop stops at 4, decoding about 1000x750. Requests of 1 or less disable sampling.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if ((reqWidth > 1 && reqHeight > 1) && (height > reqHeight || width > reqWidth))
        {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * @param desiredImageSize Preferred size of the image
     * @return The downsampled bitmap of the original source image, null if unable to decode
     */
    public static Bitmap loadBitmap(Context context, Uri imageUri, int desiredImageSize)
    {
        ParcelFileDescriptor parcelFileDescriptor = null;
        Bitmap bitmap = null;
        try
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(imageUri, "r");

            FileDescriptor fileDescripter = parcelFileDescriptor.getFileDescriptor();

            // Decode bounds of bitmap stream first
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescripter, null, options);

            // The same value bounds both dimensions, so the shorter side decides when sampling
            // stops.
            options.inSampleSize = calculateInSampleSize(options, desiredImageSize, desiredImageSize);

            // Decode stream again for real
            options.inJustDecodeBounds = false;
            // Returns null if decoding fails. The descriptor is closed in every case.
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescripter, null, options);
        }
        catch (IOException e)
        {
            Log.logError(context, "Could not open image file", e);
        }
        finally
        {
            IOUtil.closeQuietly(parcelFileDescriptor);
        }

        return bitmap;
    }

}
