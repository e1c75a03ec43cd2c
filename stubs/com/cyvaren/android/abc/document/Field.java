// Stand-in for the native document engine's field type (com.cyvaren.android.abc, not served):
// a recognised field with its label, value, confidence and rectangle.
package com.cyvaren.android.abc.document;

import android.graphics.Rect;

public class Field {
    private final String label;
    private final String value;
    private double confidence;
    private final Rect rectangle;

    public Field(String label, String value, double confidence, Rect rectangle) {
        this.label = label;
        this.value = value;
        this.confidence = confidence;
        this.rectangle = rectangle;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public double getConfidence() {
        return confidence;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public Rect getRectangle() {
        return rectangle;
    }
}
