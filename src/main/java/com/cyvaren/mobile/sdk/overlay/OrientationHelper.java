/*
 * Positions and rotates overlay text to fit the device's current orientation. updateFromContext
 * records the configuration orientation and the display rotation; getRotationAngle turns an
 * Orientation into 0, 90, 180 or 270 degrees from that state, and rotateMatrix and rotateView
 * apply it about the target's centre. computeOffset places text inside bounds for translateCanvas
 * and translateMatrix. Call updateFromContext first, since both fields start at zero.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.cyvaren.mobile.sdk.ui.DisplayOrientation;
import com.cyvaren.mobile.sdk.ui.SessionCore;
import com.cyvaren.mobile.sdk.view.TextOverlay;
import com.cyvaren.mobile.sdk.view.Orientation;

@SuppressLint("NewApi")
public class OrientationHelper implements SessionCore {

  /**
   * Configuration orientation from the last updateFromContext; until then 0
   * (ORIENTATION_UNDEFINED), which makes every style count as matching.
   */
  private int orientation;

  private int rotation;

  // An explicit position wins; otherwise the text is centred and, for modes 0 and 2, moved towards one edge.
  private PointF computeOffset(Rect bounds, TextOverlay style, int textWidth, int textHeight, int mode) {

    PointF offset = new PointF();

    // Both coordinates must be set; if either is -1, the centred placement is used instead.
    if(style.getPosX() != -1 && style.getPosY() != -1) {
      offset.x = style.getPosX();
      offset.y = style.getPosY();
    } else {

      boolean isAbsolute = mode == 1;

      float centerX = bounds.exactCenterX();
      float centerY = bounds.exactCenterY();

      // Integer division applies here: a text 101 pixels wide takes 50 off the centre. With bounds
      // (0,0,400,800) and text 100x40 the start is (150, 380).
      float textXStart = centerX - (textWidth / 2);
      float textYStart = centerY - (textHeight / 2);

      if (!isAbsolute) {

        boolean isTop = mode == 0;
        boolean isBottom = mode == 2;
        boolean isLandscape = style.getOrientation() == Orientation.LANDSCAPE || DisplayOrientation.isRotated(rotation, orientation);
        // Both flags can be true at once, for example a LANDSCAPE style while isRotated is false,
        // so the order of the else-if chains below decides and the landscape branches win. Modes
        // other than 0 and 2 keep the centred start.
        boolean isPortrait = style.getOrientation() == Orientation.PORTRAIT || !DisplayOrientation.isRotated(rotation, orientation);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          if (isLandscape && isTop) {
            // The shift is half the centre coordinate, not half the bounds size: with centre y
            // 400, mode 0 moves the start up by 200, from 380 to 180.
            textYStart -= centerY / 2;
          } else if (isLandscape && isBottom) {
            textYStart += centerY / 2;
          } else if (isPortrait && isTop) {
            textXStart -= centerX / 2;
          } else if (isPortrait && isBottom) {
            textXStart += centerX / 2;
          }
        } else {
          if (isLandscape && isTop) {
            textXStart += centerX / 2;
          } else if (isLandscape && isBottom) {
            textXStart -= centerX / 2;
          } else if (isPortrait && isTop) {
            textYStart -= centerY / 2;
          } else if (isPortrait && isBottom) {
            textYStart += centerY / 2;
          }
        }
      }

      offset.x = textXStart;
      offset.y = textYStart;
    }

    return offset;
  }

  // True when the style needs no extra quarter turn in the given configuration orientation.
  private static boolean matchesOrientation(int orientation, Orientation style) {
    // An UNKNOWN style and ORIENTATION_UNDEFINED both keep true; in landscape only portrait styles
    // fail. Any other configuration value, such as ORIENTATION_SQUARE, throws
    // IllegalStateException.
    boolean matches = true;
    if (style != Orientation.UNKNOWN) {
      switch (orientation) {
        case Configuration.ORIENTATION_UNDEFINED:
          break;
        case Configuration.ORIENTATION_PORTRAIT:
          matches = isPortrait(style);
          break;
        case Configuration.ORIENTATION_LANDSCAPE:
          if (isPortrait(style)) {
            matches = false;
          }
          break;
        default:
          throw new IllegalStateException();
      }
    }
    return matches;
  }

  private static boolean isPortrait(Orientation orientation) {
    return orientation == Orientation.PORTRAIT || orientation == Orientation.REVERSEPORTRAIT;
  }

  private static boolean isReversed(Orientation orientation) {
    return orientation == Orientation.REVERSEPORTRAIT || orientation == Orientation.REVERSELANDSCAPE;
  }

  @Override
  public void translateCanvas(Canvas canvas, Rect bounds, TextOverlay style, View v, int mode) {
    // Uses measured sizes, so v must have been measured; before that both are 0 and the text's
    // top-left corner lands on the computed point unchanged.
    PointF offsets = computeOffset(bounds, style, v.getMeasuredWidth(), v.getMeasuredHeight(), mode);
    canvas.translate(offsets.x, offsets.y);
  }

  @Override
  public void rotateMatrix(Matrix matrix, int width, int height, Orientation orientation) {

    // Float halves keep the pivot exact for odd sizes: a 101x51 target rotates about (50.5, 25.5).
    matrix.postRotate(getRotationAngle(orientation), width / 2f, height / 2f);
  }

  @Override
  public void translateMatrix(Matrix matrix, Rect bounds, TextOverlay style, int width, int height, int mode) {

    PointF offsets = computeOffset(bounds, style, width, height, mode);
    matrix.postTranslate(offsets.x, offsets.y);
  }

  @Override
  public void rotateView(TextView v, Orientation orientation) {

    float centerX = v.getWidth() / 2f;
    float centerY = v.getHeight() / 2f;

    float deg = getRotationAngle(orientation);

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      // Before Honeycomb a view has no rotation property, so a 100 ms animation with fill-after
      // holds the rotated drawing; it changes only drawing, not layout or touch area.
      RotateAnimation anim = new RotateAnimation(0, deg, centerX, centerY);
      anim.setDuration(100L);
      anim.setFillAfter(true);
      v.startAnimation(anim);
    } else {
      v.setPivotX(centerX);
      v.setPivotY(centerY);
      v.setRotation(deg);
    }
  }

  @Override
  public int getRotationAngle(Orientation orientation) {
    if (orientation == null) {
      throw new IllegalArgumentException();
    }

    // Worked cases: in a portrait configuration LANDSCAPE gives 90, REVERSELANDSCAPE 270 and
    // REVERSEPORTRAIT 180; in a landscape configuration PORTRAIT gives 90.
    int deg = matchesOrientation(this.orientation, orientation) ? 0 : 90;
    if (isReversed(orientation)) {
      deg += 180;
    }
    return deg;
  }

  @Override
  public void updateFromContext(Context context) {
    // Both fields are overwritten together, so later angle and offset calls work from one snapshot
    // of the display state.
    this.rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    this.orientation = context.getResources().getConfiguration().orientation;
  }

}
