/*
 * Invalidates a view again and again on the main thread. start() schedules a runnable that
 * invalidates the view and reposts itself after the same delay, and stop() removes that runnable.
 * The view is held weakly, and the loop ends by itself once the view has been collected.
 */
package com.cyvaren.mobile.sdk.capture2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyvaren.mobile.sdk.overlay.OverlayCore;

import java.lang.ref.WeakReference;

public class ViewInvalidator implements OverlayCore {
    long delayMillis;
    final Handler handler;
    final Runnable tick;
    WeakReference<View> view;

    public ViewInvalidator() {
        handler = new Handler(Looper.getMainLooper());
        tick = new Runnable() {
            @Override public void run() {
                final View v = view.get();

                if (v == null) {
                    stop();
                } else {
                    v.invalidate();
                    handler.postDelayed(tick, delayMillis);
                }
            }
        };
    }

    @Override public void start(View v, long delayMillis) {
        if (v == null) {
            throw new NullPointerException();
        }

        view = new WeakReference<View>(v);

        this.delayMillis = delayMillis;

        // Each call posts one more tick without removing earlier ones, so call stop() before
        // restarting to keep a single loop.
        handler.postDelayed(tick, this.delayMillis);
    }

    @Override public void stop() {
        handler.removeCallbacks(tick);
    }
}
