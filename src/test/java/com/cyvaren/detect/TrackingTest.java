/*
 * Drives DocumentTrackerAdapter over tracker strategies on 160 by 120 frames. Each strategy is
 * built on a NativeTrackerEngine, sometimes wrapped by DelegateTrackerFactory. An adaptive
 * strategy keeps a miss count across detectFromBitmap calls and changes edge type after five
 * misses in a row. A hit resets that count. A cycling strategy tries every edge type on one frame
 * and treats a document cut off by the frame border as not found. Each test builds its own
 * adapter, so no miss count carries over between tests.
 */
package com.cyvaren.detect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.mobile.sdk.strategy.AdaptiveTrackerFactory;
import com.cyvaren.mobile.sdk.strategy.CyclingTrackerFactory;
import com.cyvaren.mobile.sdk.strategy.DelegateTrackerFactory;
import com.cyvaren.mobile.sdk.tracker.DocumentTrackerAdapter;
import com.cyvaren.mobile.sdk.tracker.NativeTracker;
import com.cyvaren.mobile.sdk.tracker.NativeTrackerEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import javax.inject.Provider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class TrackingTest {

    /**
     * Each get wraps a new NativeTrackerEngine in a new DelegateTrackerFactory, so every strategy
     * that asks gets its own engine.
     */
    private static final Provider<NativeTracker> DELEGATE = new Provider<NativeTracker>() {
        @Override
        public NativeTracker get() {
            return new DelegateTrackerFactory(new Provider<NativeTracker>() {
                @Override
                public NativeTracker get() {
                    return new NativeTrackerEngine();
                }
            }).get();
        }
    };

    /** A dark rectangle on a light ground. */
    private static Bitmap darkPage(int left, int top, int right, int bottom) {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(235, 235, 235));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(20, 20, 40));
        // Canvas.drawRect excludes its right and bottom edges, hence the +1. darkPage(30, 20, 129,
        // 99) fills a 100 by 80 area.
        canvas.drawRect(left, top, right + 1, bottom + 1, paint);
        return bitmap;
    }

    @Test
    public void adaptiveTrackerSwitchesEdgeTypeAfterFiveMisses() {
        // The adaptive strategy counts misses across calls on this one adapter, so the five misses
        // below build up toward the switch.
        DocumentTrackerAdapter detector = new DocumentTrackerAdapter(new AdaptiveTrackerFactory(DELEGATE).get());
        Bitmap frame = darkPage(30, 20, 129, 99);

        // The first edge type looks for a light document: five misses, then the next type finds it.
        for (int i = 0; i < 5; i++) {
            assertNull(detector.detectFromBitmap(frame));
        }
        TrackedDocument found = detector.detectFromBitmap(frame);
        // Corners are x, y pairs going clockwise from the top left: (30, 20), (129, 20), (129,
        // 99), (30, 99), the inclusive edges of darkPage.
        assertArrayEquals(new int[] {30, 20, 129, 20, 129, 99, 30, 99}, found.getCorners());
    }

    @Test
    public void cyclingTrackerTriesEveryEdgeTypeOnOneFrame() {
        DocumentTrackerAdapter detector = new DocumentTrackerAdapter(new CyclingTrackerFactory(DELEGATE).get());

        // The cycling strategy finds the dark document on its first call, with no earlier misses
        // needed.
        assertNotNull(detector.detectFromBitmap(darkPage(30, 20, 129, 99)));
        // A document cut off by the frame border is incomplete and counts as not found.
        assertNull(detector.detectFromBitmap(darkPage(0, 20, 129, 99)));
    }

    @Test
    public void successClearsTheFailureCount() {
        // No delegate wrapper here; the adaptive strategy uses the engine directly.
        DocumentTrackerAdapter detector = new DocumentTrackerAdapter(new AdaptiveTrackerFactory(new Provider<NativeTracker>() {
            @Override
            public NativeTracker get() {
                return new NativeTrackerEngine();
            }
        }).get());
        // The inverse of darkPage: a white area over columns 30 to 129 and rows 20 to 99 on a dark
        // ground, which suits the first, light-document edge type.
        Bitmap light = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        new Canvas(light).drawColor(Color.rgb(20, 20, 40));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(light).drawRect(30, 20, 130, 100, paint);
        // Passing -1 for right and bottom draws nothing, so the frame is all light ground with no
        // document.
        Bitmap empty = darkPage(0, 0, -1, -1);

        // Four misses, a hit, four misses: never five in a row, so the light edge type stays.
        for (int i = 0; i < 4; i++) {
            assertNull(detector.detectFromBitmap(empty));
        }
        // This hit resets the miss count to zero, so the next four misses bring it only to four.
        assertNotNull(detector.detectFromBitmap(light));
        for (int i = 0; i < 4; i++) {
            assertNull(detector.detectFromBitmap(empty));
        }
        // The light edge type is still active, so the document is found at its left edge, x 30.
        assertEquals(30, detector.detectFromBitmap(light).getCorners()[0]);
    }
}
