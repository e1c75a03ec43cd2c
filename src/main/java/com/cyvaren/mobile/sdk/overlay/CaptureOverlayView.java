/*
 * Forwards tetragon drawing, messages and captured images to an injected LayoutCore, and shows
 * that core's view as a child while attached to a window. The layoutCore field is assigned after
 * construction by OverlayViewMembersInjector, so the forwarding methods rely on injection having
 * run.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk.views.LayoutCore;

public class CaptureOverlayView extends BaseOverlayView {
	LayoutCore layoutCore;
	
	public CaptureOverlayView(Context context) {
		super(context);
	}
	
	public void drawTetragon(BoundingTetragon tetragon, int imageWidth, int imageHeight) {
		layoutCore.drawTetragon(tetragon, imageWidth, imageHeight);
	}
	
	public void showMessages(String... messages) {
		layoutCore.showMessages(messages);
	}
	
	public void showImage(Bitmap image) {
		layoutCore.showImage(image);
	}
	
	@Override
	protected void onAttachedToWindow() {
		// The core's view is added before super runs on attach and removed after super on detach;
		// both steps are skipped when no core was injected.
		if(null != layoutCore) {
			addView(layoutCore.getView());
		}
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (null != layoutCore) {
			removeView(layoutCore.getView());
		}
		
	}
}
