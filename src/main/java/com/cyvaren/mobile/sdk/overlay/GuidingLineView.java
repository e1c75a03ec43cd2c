/*
 * Draws one red, 3-pixel guide line through the middle of the view, oriented by the GuidingLine
 * mode, where OFF draws nothing. setGuidingLine stores the mode and invalidates, so the next
 * onDraw repaints with it.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.cyvaren.kmc.kui.uicontrols.data.GuidingLine;

public class GuidingLineView extends View {
  private GuidingLine guidingLine = GuidingLine.OFF;
  private Paint linePaint = new Paint();

  public GuidingLineView(Context context) {
    super(context);
    linePaint.setColor(0xffff0000);
    linePaint.setStrokeWidth(3.0F);
    setWillNotDraw(false);
  }

  public GuidingLine getGuidingLine() {
    return guidingLine;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if(guidingLine != GuidingLine.OFF) {
      super.dispatchDraw(canvas);
      int maxDim = Math.max(canvas.getWidth(), canvas.getHeight());
      int minDim = Math.min(canvas.getWidth(), canvas.getHeight());
      // LANDSCAPE runs along the longer side: on 1920x1080 a horizontal line at y=540 from x=0 to
      // 1920, on 1080x1920 a vertical line at x=540.
      if(guidingLine==GuidingLine.LANDSCAPE) {
        if(canvas.getWidth() == maxDim){
          canvas.drawLine(0f, minDim/2, maxDim, minDim/2, linePaint);
        } else {
          canvas.drawLine(minDim/2, 0f, minDim/2, maxDim, linePaint);
        }
      } else if(guidingLine ==GuidingLine.PORTRAIT) {
        if(canvas.getHeight() == maxDim){
          canvas.drawLine(0f, maxDim/2, minDim, maxDim/2, linePaint);
        } else {
          canvas.drawLine(maxDim/2, 0f, maxDim/2, minDim, linePaint);
        }
      }
    }

  }

  public void setGuidingLine(GuidingLine guidingLine) {
    this.guidingLine = guidingLine;
    this.invalidate();
  }
}
