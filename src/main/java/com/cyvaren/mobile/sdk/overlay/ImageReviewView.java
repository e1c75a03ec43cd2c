/*
 * Shows a captured image for review by passing it into the inherited image control, and exposes
 * itself as the view to add and a clear hook that empties that control.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;
import android.view.View;

import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl;
import com.cyvaren.mobile.sdk.ui.CapturedImageView;

public class ImageReviewView extends ImgReviewEditCntrl implements CapturedImageView {

    public ImageReviewView(Context context) {
        super(context);
    }

    @Override
    public void displayImageCapturedEvent(ImageCapturedEvent event) {
        // Events without an image are ignored; a failure inside setImage is only printed, so the
        // caller never sees it.
        if (event != null && event.getImage() != null) {

            try {
                setImage(event.getImage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void clear() {
        this.clearImage();
    }
}
