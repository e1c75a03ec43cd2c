package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyvaren.kmc.kui.uicontrols.data.ImageCaptureFrame;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.ImageCaptureFrameEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * FrameOverlayView is responsible for creating the overlay rectangles around the set frame. When an
 * ImageCaptureFrame changes, these rects are resized, along with repainting border and outer rect
 * colors.
 */
public class FrameOverlayView extends View {

  // The currently set frame
  private ImageCaptureFrame frame;
  // A second instance of the frame, more or less snapshot of the last painted model
  private ImageCaptureFrame lastFrame;
  // Bounding rect which represents the set frame
  private Rect frameRect;
  // Obtains frame data from event-bus
  EventBus2 _bus = null;

  // Paint for the frame borders
  private Paint borderPaint = new Paint();
  // Paint for the areas surrounding the frame
  private Paint outerPaint = new Paint();
  // Each of the 4 rect surrounding the frame
  private ArrayList<Rect> outerRects = new ArrayList<>();

  public FrameOverlayView(Context context) {
    super(context);
    this.borderPaint.setStyle(Paint.Style.STROKE);
    this.outerPaint.setStyle(Paint.Style.FILL);
    // Blank snapshot so checkFrameChanged() always has something to compare. onFrameEvent
    // overwrites it before any comparison.
    this.lastFrame = new ImageCaptureFrame();
  }

  /**
   * Update the bounds of each of the rects surrounding the selected frame, including the
   * center-frame bounds. This updated data is used to draw the rects.
   */
  private void updateFrameRects() {

    if (frame != null) {
      final int w = frame.getFrameWidth();
      final int h = frame.getFrameHeight();
      // Half the border width, the offset between center frame and outer rects
      final int b = frame.getFrameBorderWidth() / 2;

      int cw;
      int ch;

      // Width and height of the view our rects reside on
      cw = getWidth();
      // Before the first layout these are 0, which gives negative positions. onSizeChanged()
      // rebuilds the rects once the real size is known.
      ch = getHeight();

      // The center frame rect
      final int left = (cw - w) / 2;
      // Integer centering. A 1080x1920 view with an 800x500 frame gives left 140, top 710, right
      // 940, bottom 1210. A frame larger than the view gives negative left and top.
      final int top = (ch - h) / 2;
      final int right = left + w;
      final int bottom = top + h;
      this.frameRect = new Rect(left, top, right, bottom);

      // With border, we switch to a 4 section drawn-window approach instead of 1-rect with border.
      if (outerRects.size() > 0) {
        // Cleared so the list always holds exactly the four rects added below.
        outerRects.clear();
      }

      // Outer rects are offset by half the border thickness
      int outerTop = top - b;
      // The stroke is centered on frameRect's edges, so the outer rects stop where the stroke
      // ends. With border 10 (b=5) and the frame above: top band ends at 705, bottom band starts
      // at 1215, side bands end at 135 and start at 945. An odd width floors b, so 9 gives 4.
      int outerBottom = bottom + b;
      int outerLeft = left - b;
      int outerRight = right + b;

      // Top and bottom bands take the full width and corners, so the side bands never overlap
      // them.
      outerRects.add(new Rect(0, 0, cw, outerTop));
      outerRects.add(new Rect(0, outerBottom, cw, ch));
      // This rect should only be drawn exactly high enough to span the inner frame in height
      outerRects.add(new Rect(0, outerTop, outerLeft, outerBottom));

      outerRects.add(new Rect(outerRight, outerTop, cw, outerBottom));

      // Full width: half of the stroke falls inside frameRect, half outside.
      borderPaint.setStrokeWidth(frame.getFrameBorderWidth());
    }

  }

  /**
   * Walk all the fields which affect the bounds and colors of the overlays, determine if any
   * changes have occurred. If so, perform resizing/repainting and return true. If nothing of
   * interest changed, return false.
   *
   * @return true if a change has occurred, false otherwise.
   */
  private boolean checkFrameChanged() {
    // Requires a non-null frame. Size or border changes rebuild the rects; color changes only
    // update the paints. Either returns true so onDraw re-snapshots.
    boolean changed = false;

    changed |= frame.getFrameBorderWidth() != lastFrame.getFrameBorderWidth();
    changed |= frame.getFrameHeight() != lastFrame.getFrameHeight();
    changed |= frame.getFrameWidth() != lastFrame.getFrameWidth();

    if (changed) {
      updateFrameRects();
    }

    boolean colorChanged = frame.getFrameBorderColor() != lastFrame.getFrameBorderColor();
    colorChanged |= frame.getFrameOuterColor() != lastFrame.getFrameOuterColor();
    if (colorChanged) {
      applyFrameColors();
      changed = true;
    }

    return changed;
  }

  /*
   * Copies the most important fields of the ImageCaptureFrame model into our last-state
   * instance. This is later checked against to perform rendering optimizations.
   */
  private void copyFrameState() {
    lastFrame.setFrameBorderColor(frame.getFrameBorderColor());
    lastFrame.setFrameBorderWidth(frame.getFrameBorderWidth());
    lastFrame.setFrameHeight(frame.getFrameHeight());
    lastFrame.setFrameWidth(frame.getFrameWidth());
    lastFrame.setFrameOuterColor(frame.getFrameOuterColor());
  }

  /**
   * Pull out and set the frame's color data to the corresponding paints.
   */
  private void applyFrameColors() {
    borderPaint.setColor(frame.getFrameBorderColor());
    outerPaint.setColor(frame.getFrameOuterColor());
  }

  @Subscribe
  public void onFrameEvent(ImageCaptureFrameEvent event) {
    // The frame object itself is kept. Because lastFrame is snapshotted here, later setter calls
    // on that object are caught by checkFrameChanged() in onDraw.
    frame = event.frame;
    // A null frame leaves the old rects, but onDraw then draws nothing, so the redraw below clears
    // the overlay.
    if (frame != null) {
      copyFrameState();
      applyFrameColors();
      updateFrameRects();
    }

    // Invalidate fires update on UI thread
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        invalidate();
      }
    });
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // _bus must be injected before attach, or this throws NullPointerException. Each attach
    // registers and each detach unregisters, keeping them paired.
    _bus.register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    _bus.unregister(this);
  }

  @Override
  protected void onDraw(Canvas canvas) {

    if (frame != null) {
      // Validate our data as most up-to-date and then draw
      if (checkFrameChanged()) {
        // saves the current state of the model, so the state is consistent while drawing operations.
        copyFrameState();
      }

      if (outerRects.size() > 0) {
        // Draw outer rectangles with the outer paint
        for (Rect r : outerRects) {
          canvas.drawRect(r, outerPaint);
        }
      }

      if (frameRect != null) {
        canvas.drawRect(this.frameRect, borderPaint);
      }

    }
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    // The rects depend on the view size, so they are rebuilt whenever layout changes it.
    updateFrameRects();
  }

}
