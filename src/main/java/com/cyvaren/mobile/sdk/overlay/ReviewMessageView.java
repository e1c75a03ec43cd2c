/*
 * Draws one text overlay message over the reviewed image. setMessage, onLayout and
 * onAttachedToWindow rebind the message into a private TextView held in a LinearLayout that is
 * never attached to a window; that container is measured and laid out by hand and drawn onto this
 * view's canvas in onDraw. The injected BoundsHolder gives the area to fit and the injected
 * SessionCore handles rotation and canvas translation, so both must be set before layout or
 * setMessage.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaren.mobile.sdk.view.TextOverlay;
import com.cyvaren.mobile.sdk.ui.BoundsHolder;
import com.cyvaren.mobile.sdk.ui.CaptureMessagesFrameView;
import com.cyvaren.mobile.sdk.ui.SessionCore;

@SuppressLint("NewApi")
public class ReviewMessageView extends View implements CaptureMessagesFrameView {
    /**
     * Both fields are written by the members injector after construction, so the constructor
     * cannot use them.
     */
    BoundsHolder boundsProvider;
    SessionCore layoutHelper;

    private TextOverlay message = null;

    /**
     * Padding in pixels applied to all four sides of the message text.
     */
    private int padding = 5;
    private Rect layoutBounds;
    private Rect imageBounds;
    private TextView messageView;
    private LinearLayout messageContainer;
    private Context context;

    private int sdkVersion;

    public ReviewMessageView(Context context) {
        super(context);

        this.context = context;

        sdkVersion = Build.VERSION.SDK_INT;

        layoutBounds = new Rect();
        messageView = new TextView(context);
        messageContainer = new LinearLayout(context);
    }

    /**
     * Measures the message against the area turned to its rotation; for a 300 by 200 area at 90
     * degrees, width 150 and height -1 give EXACTLY 150 wide and AT_MOST 300 high.
     */
    private void measureMessage(View view, TextOverlay message, int width, int height) {
        int orientation = layoutHelper.getRotationAngle(message.getOrientation());

        Point orientedSize = orientedSize(width, height, orientation);

        view.measure(toMeasureSpec(message.getWidth(), orientedSize.x), toMeasureSpec(message.getHeight(), orientedSize.y));
    }

    private void bindMessage(TextOverlay message, TextView messageView, LinearLayout messageContainer, Rect layoutBounds) {
        // A text size of -1 leaves the TextView's current size untouched.
        if (message.getTextSize() != -1) {
            messageView.setTextSize(message.getTextSize());
        }

        messageView.setTextColor(message.getTextColor());
        messageView.setText(message.getMessage());
        messageView.setBackgroundColor(message.getBackgroundColor());
        messageView.setSingleLine(false);

        if (message.getBackground() != null) {
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
            // setBackgroundDrawable.
            if (sdkVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                messageView.setBackgroundDrawable(message.getBackground());
            } else {
                messageView.setBackground(message.getBackground());
            }
        }
        if (message.getTypeface() != null) {
            messageView.setTypeface(message.getTypeface());
        }

        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(padding, padding, padding, padding);

        int width = layoutBounds.width();
        int height = layoutBounds.height();

        // Image bounds, when present, replace the view's own bounds as the area to fit; abs keeps
        // the size positive if edges are swapped, e.g. left 310 and right 10 give width 300.
        imageBounds = boundsProvider.getBounds();

        if (imageBounds != null) {
            width = Math.abs(imageBounds.right - imageBounds.left);
            height = Math.abs(imageBounds.top - imageBounds.bottom);
        }

        // A message with zero width or height is hidden
        if (message.getHeight() == 0 || message.getWidth() == 0) {
            messageView.setVisibility(GONE);
        } else {
            messageView.setVisibility(VISIBLE);
        }

        // messageView is taken out before being added again, since bindMessage runs many times and
        // a view can have only one parent.
        if (messageContainer.getChildCount() > 0) {
            messageContainer.removeAllViews();
        }

        messageContainer.addView(messageView);
        messageContainer.measure(width, height);

        measureMessage(messageView, message, width, height);

        // The container is never attached to a window, so it is laid out by hand at the origin;
        // onDraw moves the canvas to the final position.
        messageContainer.layout(0, 0, width, height);

        layoutHelper.rotateView(messageView, message.getOrientation());
    }

    // Swaps width and height when the rotation is not a multiple of 180 degrees
    private static Point orientedSize(int width, int height, int rotation) {
        if (rotation % 180 != 0) {
            int swap = width;
            width = height;
            height = swap;
        }
        return new Point(width, height);
    }

    // A value of -1 means the message fits within the available size
    private static int toMeasureSpec(int value, int orValue) {
        int mode = value != -1 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
        return MeasureSpec.makeMeasureSpec(value != -1 ? value : orValue, mode);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (message != null) {
            bindMessage(message, messageView, messageContainer, layoutBounds);
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Lets the layout helper refresh from the context before the new bounds are recorded and
        // the message is rebound to them.
        layoutHelper.updateFromContext(context);

        layoutBounds.set(left, top, right, bottom);

        if (message != null) {
            bindMessage(message, messageView, messageContainer, layoutBounds);
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        imageBounds = boundsProvider.getBounds();

        // Skips drawing when there is no message or the image bounds are an all-zero rectangle;
        // null bounds still draw.
        if ((imageBounds == null || imageBounds.left != 0 || imageBounds.right != 0 || imageBounds.top != 0 || imageBounds.bottom != 0) && message != null) {
            canvas.save();

            layoutHelper.translateCanvas(canvas, imageBounds, message, messageView, message.getPosition());
            messageContainer.draw(canvas);

            canvas.restore();
        }
    }

    @Override
    public void clear() {
        message = null;
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMessage(TextOverlay message) {
        // Passing the same object again does nothing, so changes made to an already-set
        // TextOverlay are not rebound through this call.
        if (message == this.message)
            return;

        this.message = message;
        bindMessage(this.message, messageView, messageContainer, layoutBounds);
        invalidate();
    }
}
