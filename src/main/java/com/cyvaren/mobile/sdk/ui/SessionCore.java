/*
 * Groups the operations an overlay uses to place messages: canvas and matrix translation take the
 * image bounds, the message style and an int mode, while rotation works on a matrix of given width
 * and height or directly on a text view.
 */
package com.cyvaren.mobile.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.cyvaren.mobile.sdk.view.Orientation;
import com.cyvaren.mobile.sdk.view.TextOverlay;

/**
 * Places and turns overlay messages according to their orientation and the display's.
 */
public interface SessionCore {
    void translateCanvas(Canvas canvas, Rect bounds, TextOverlay style, View v, int mode);

    void rotateMatrix(Matrix matrix, int width, int height, Orientation orientation);

    void translateMatrix(Matrix matrix, Rect bounds, TextOverlay style, int width, int height, int mode);

    void rotateView(TextView v, Orientation orientation);

    int getRotationAngle(Orientation orientation);

    void updateFromContext(Context context);
}
