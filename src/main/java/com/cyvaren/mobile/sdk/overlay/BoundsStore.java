/*
 * Holds one Rect under the Singleton scope. setBounds stores the caller's reference itself, so
 * later edits to that Rect show through getBounds.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.graphics.Rect;

import com.cyvaren.mobile.sdk.ui.BoundsHolder;

@com.cyvaren.mobile.sdk._internal.dagger.Singleton
public class BoundsStore implements BoundsHolder {
	/**
	 * Starts as an empty Rect rather than null.
	 */
	private Rect bounds = new Rect();
	
	@Override
	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

	@Override
	public Rect getBounds() {
		return bounds;
	}

}
