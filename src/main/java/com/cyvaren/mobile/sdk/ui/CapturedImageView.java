package com.cyvaren.mobile.sdk.ui;

import android.view.View;

import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;

/**
 * View that shows the image of an ImageCapturedEvent.
 */
public interface CapturedImageView {
    void displayImageCapturedEvent(ImageCapturedEvent event);

    void clear();

    View getView();
}
