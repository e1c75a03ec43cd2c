/*
 * Draws the latest bounding tetragon as a green outline and fades it out. Frames arrive as
 * FrameEvent posts on the injected bus, which the view joins on attach and leaves on detach. Each
 * event stores the tetragon and the source image size, then resets startTime. onDraw scales source
 * coordinates to the view size recorded in onLayout and sets the outline's alpha by its age. A
 * main-looper loop keeps invalidating, so the fade advances between events.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.FrameEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class TetragonOverlayView extends View {
	private BoundingTetragon tetragon;
	/**
	 * Time of the latest frame event; onDraw measures the outline's age from this value.
	 */
	private long startTime;
	/**
	 * Source image size from the last event that carried an image; an event without one leaves the
	 * previous size in place.
	 */
	private int sourceWidth = 0;
	private int sourceHeight = 0;

	private int top = 0;
	private int left = 0;
	private int right = 0;
	private int bottom = 0;
	private int viewWidth = 0;
	private int viewHeight = 0;

	private final Paint paint;
	/**
	 * Set by TetragonOverlayViewMembersInjector, and needed before attach because
	 * onAttachedToWindow registers with it.
	 */
	EventBus2 _bus;
	final Handler handler;
	private Runnable redrawLoop;

	public TetragonOverlayView(Context context) {
		this(context, null, 0);
	}

	public TetragonOverlayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TetragonOverlayView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null);
	}

	public TetragonOverlayView(Context context, AttributeSet attrs, int defStyle, Bus bus) {
		super(context, attrs, defStyle);

		// In a layout editor no paint or handler is created, so both fields stay null.
		if (!isInEditMode()) {
			paint = new Paint();
			paint.setStrokeWidth(2f);
			paint.setColor(Color.GREEN);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
			handler = new Handler(context.getMainLooper());
			// Redraws every 100 ms and reposts itself while the view is attached, so the fade advances
			// even when no new frame arrives.
			redrawLoop = new Runnable() {
				@Override
				public void run() {
					invalidate();
					handler.postDelayed(this, 100);
				}
			};
			setWillNotDraw(false);
		} else {
			handler = null;
			paint = null;
		}
	}

	@Subscribe
	public void onFrameChanged(FrameEvent frameEvent) {
		tetragon = frameEvent.tetragon;
		if (frameEvent.image != null) {
			sourceWidth = frameEvent.image.getWidth();
			sourceHeight = frameEvent.image.getHeight();
		}

		this.startTime = System.currentTimeMillis();
		// force draw
		handler.post(new Runnable() {
			@Override
			public void run() {
				invalidate();
		}});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		_bus.register(this);
		if (handler != null) {
			// Starts the 100 ms redraw loop; detach removes it so no callback outlives the
			// attachment.
			handler.post(redrawLoop);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		_bus.unregister(this);
		if (handler != null) {
			handler.removeCallbacks(redrawLoop);
		}
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// make sure we're the top-most view
		bringToFront();

		long time = System.currentTimeMillis();
		// Outlines more than one second old are not drawn at all.
		if (time - startTime > 1000) {
			return;
		}
		float opacity = 1f;
		long delta = time - startTime;
		// Opacity is full for the first 200 ms, then linear. At delta 500 it is 0.5, giving alpha
		// 127, and at 1000 it reaches 0. Just past 200 ms it drops from 1.0 to about 0.8.
		if (delta > 200) {
			opacity = (1000 - delta) / 1000f;
		}
		if (opacity <= 0) {
			return;
		}
		if (tetragon == null) {
			return;
		}

		paint.setColor(Color.argb((int)(255 * opacity), 0, 255, 0));

		canvas.save();
		// Maps source pixels to view pixels on each axis. For a 1920x1080 frame in a 1080x1920
		// view, x scales by 0.5625 and y by about 1.78.
		canvas.scale(viewWidth / (float) sourceWidth, viewHeight / (float) sourceHeight);
		float minx = tetragon.getBottomLeft().x;
		float miny = tetragon.getBottomLeft().y;
		float maxx = tetragon.getTopLeft().x;
		float maxy = tetragon.getTopLeft().y;

		float topRightx = tetragon.getTopRight().x;
		float topRighty = tetragon.getTopRight().y;

		float bottomRightx = tetragon.getBottomRight().x;
		float bottomRighty = tetragon.getBottomRight().y;

		// The four lines run from bottom-left to top-left, top-right, bottom-right and back,
		// closing the outline.
		canvas.drawLine(minx, miny, maxx, maxy, paint);
		canvas.drawLine(maxx, maxy, topRightx, topRighty, paint);
		canvas.drawLine(topRightx, topRighty, bottomRightx, bottomRighty, paint);
		canvas.drawLine(bottomRightx, bottomRighty, minx, miny, paint);

		canvas.restore();
	}

	@Override
	protected void onLayout(boolean ch, int l, int t, int r, int b) {
		super.onLayout(ch, l, t, r, b);
		// update our bounds and size
		top = t;
		left = l;
		right = r;
		bottom = b;

		// These sizes feed the scale in onDraw; abs keeps them non-negative even if the edges
		// arrive reversed.
		viewWidth = Math.abs(right - left);
		viewHeight = Math.abs(bottom - top);
	}
}
