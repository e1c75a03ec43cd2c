package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.EventObject;

/**
 * Carries a captured image from the capture view to its listeners.
 */
public class ImageCapturedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final transient Image image;

    public ImageCapturedEvent(Object source, Image image) {
        super(source);
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
