/*
 * Plain holder for the frame drawn over the capture preview: its width and height, the width and
 * colour of its border, and the colour painted outside it. Colours are packed ints as
 * android.graphics.Color holds them, and nothing here checks or derives any value.
 */
package com.cyvaren.kmc.kui.uicontrols.data;

import android.graphics.Color;

/**
 * The guidance frame drawn over the preview: its size, border and the colour outside it.
 */
public class ImageCaptureFrame {
    /**
     * Width and height stay 0 until set. The border defaults to 4 wide and white, and the outside
     * is transparent, so nothing around the frame is tinted by default.
     */
    private int frameWidth;
    private int frameHeight;
    private int frameBorderWidth = 4;
    private int frameBorderColor = Color.WHITE;
    private int frameOuterColor = Color.TRANSPARENT;

    public int getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public int getFrameBorderWidth() {
        return frameBorderWidth;
    }

    public void setFrameBorderWidth(int frameBorderWidth) {
        this.frameBorderWidth = frameBorderWidth;
    }

    public int getFrameBorderColor() {
        return frameBorderColor;
    }

    public void setFrameBorderColor(int frameBorderColor) {
        this.frameBorderColor = frameBorderColor;
    }

    public int getFrameOuterColor() {
        return frameOuterColor;
    }

    public void setFrameOuterColor(int frameOuterColor) {
        this.frameOuterColor = frameOuterColor;
    }
}
