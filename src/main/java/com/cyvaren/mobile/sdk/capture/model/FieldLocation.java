/*
 * Immutable rectangle, given as left, top, width and height in doubles, that marks where a field
 * lies in the image.
 */
package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * Where a field sits in the image: left, top, width and height.
 */
public class FieldLocation implements Serializable {
    /**
     * Shared all-zero box for a field whose position is not known.
     */
    public static final FieldLocation UNDEFINED = new FieldLocation(0, 0, 0, 0);

    private final double left;
    private final double top;
    private final double width;
    private final double height;

    public FieldLocation(double left, double top, double width, double height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
