/*
 * Pairs a rectangle with an integer weight; both fields are final, though the Rect is stored and
 * returned as passed, not copied.
 */
package com.cyvaren.mobile.sdk._internal.camera;

import android.graphics.Rect;

public class FocusArea {
    private final Rect rect;
    private final int weight;

    public FocusArea(Rect rect, int weight) {
	this.rect = rect;
	this.weight = weight;
    }

    public int getWeight() {
	return weight;
    }

    public Rect getRect() {
	return rect;
    }
}
