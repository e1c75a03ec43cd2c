// Stand-in for the TouchImageView library view (not served on Maven Central): an ImageView whose
// image can be zoomed by code (setZoom) and by a pinch when zooming is enabled.
package com.ortiz.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    private float zoom = 1f;
    private boolean zoomEnabled = true;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setZoom(float scale) {
        zoom = Math.max(1f, Math.min(scale, 4f));
        if (getDrawable() == null) {
            return;
        }
        setScaleType(ScaleType.MATRIX);
        float w = getDrawable().getIntrinsicWidth(), h = getDrawable().getIntrinsicHeight();
        float fit = Math.min(getWidth() / Math.max(w, 1f), getHeight() / Math.max(h, 1f));
        if (fit <= 0) {
            fit = 1f;
        }
        Matrix m = new Matrix();
        m.setScale(fit * zoom, fit * zoom);
        m.postTranslate((getWidth() - w * fit * zoom) / 2f, (getHeight() - h * fit * zoom) / 2f);
        setImageMatrix(m);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    /**
     * Only a pinch zooms here; the library's TouchImageView also drags a zoomed image around and
     * zooms on a double tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
