/*
 * Shows one Image in a review control: a single ImageView fills the layout and displays the
 * Image's bitmap scaled to fit, while the control keeps the Image itself so getImage returns what
 * is on screen. setImage accepts only an Image that has a bitmap, and clearImage empties the
 * stored Image and the view together, so the two stay in step.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

/**
 * Shows a captured image for review, scaled to fit the view.
 */
public class ImgReviewEditCntrl extends FrameLayout {

    private final ImageView imageView;
    private Image image;

    public ImgReviewEditCntrl(Context context) {
        this(context, null);
    }

    public ImgReviewEditCntrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // MATCH_PARENT with FIT_CENTER keeps the bitmap's aspect ratio and shows all of it,
        // leaving empty bands on the sides that do not fill.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the bitmap of the image; an image without a bitmap is refused.
     */
    public void setImage(Image image) throws KmcException {
        // A null image throws NullPointerException here, before any state changes.
        Bitmap bitmap = image.getImageBitmap();
        // The check comes before the assignment, so a refused image leaves the earlier image and
        // its bitmap on screen.
        if (bitmap == null) {
            throw new KmcException(ErrorInfo.KMC_IP_NO_REPRESENTATION);
        }
        this.image = image;
        imageView.setImageBitmap(bitmap);
    }

    public Image getImage() {
        return image;
    }

    public void clearImage() {
        image = null;
        // A null drawable empties the ImageView, so nothing stays visible after image is reset.
        imageView.setImageDrawable(null);
    }
}
