/*
 * Bundles one camera preview frame with its width, height and rotation in an immutable event, so
 * listeners get all four values from a single object through the getters.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

/**
 * One camera preview frame (NV21) with its size and the rotation that makes it upright.
 */
public class PreviewFrameEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * The array is stored as given and handed out by getData, so the sender and every listener
     * share it; being transient, it is null after deserialization.
     */
    private final transient byte[] data;
    private final int width;
    private final int height;
    private final int rotation;

    public PreviewFrameEvent(Object source, byte[] data, int width, int height, int rotation) {
        super(source);
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
