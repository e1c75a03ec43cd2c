/*
 * Loads a stored image by id off the main thread, rotates it with ImageService.rotateBitmap, and
 * hands the result to the review control once the task finishes.
 */
package com.cyvaren.mobile.sdk.capture;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.service.ImageService;
import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.mobile.sdk.bus.Log2;

class ImageLoadTask extends AsyncTask {
    final ImageReviewActivity activity;
    private final ImgReviewEditCntrl imageView;

    public ImageLoadTask(ImageReviewActivity activity, ImgReviewEditCntrl imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }


    @Override
    protected Object doInBackground(Object[] objects) {
        // execute is called with a String array, which the raw varargs pass through unchanged as
        // this Object array, so the cast holds; only the first element is read.
        return loadRotatedBitmap((String[]) objects);
    }

    protected Bitmap loadRotatedBitmap(String... s) {
        final String imageId = s[0];
        // Needs the activity to be injected before the task runs.
        Bitmap image = activity.imageStorage.getImage(imageId);
        return ImageService.rotateBitmap(image, true, false, false);
    }

    @Override
    protected void onPostExecute(Object o) {
        showBitmap((Bitmap) o);
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        try {
            imageView.setImage(new Image(bitmap));
        } catch (KmcException e) {
            Log2.error(e);
        }
    }
}
