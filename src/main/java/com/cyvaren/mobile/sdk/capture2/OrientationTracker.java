/*
 * Posts a RotationEvent on the event bus when the display rotation changes, but only between a
 * SensorStateEvent with active true and one with active false. Switching on enables the
 * orientation listener and checks the rotation at once, while switching off disables the listener
 * and resets the last rotation. Both paths lock on this object.
 */
package com.cyvaren.mobile.sdk.capture2;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.event.RotationEvent;
import com.cyvaren.mobile.sdk.event.SensorStateEvent;
import com.cyvaren.mobile.sdk._internal.dagger.Singleton;
import com.squareup.otto.Subscribe;

@Singleton
public final class OrientationTracker extends OrientationEventListener {
    private boolean active;
    private final Display display;
    private final EventBus2 _bus;
    /**
     * Integer.MAX_VALUE matches no display rotation, so the first check after each start posts an
     * event.
     */
    private int lastRotation = Integer.MAX_VALUE;

    public OrientationTracker(Context context, WindowManager windowManager, EventBus2 bus) {
        super(context);
        display = windowManager.getDefaultDisplay();
        _bus = bus;
        _bus.register(this);
    }

    private void start() {
        onOrientationChanged(0);
        enable();
    }

    private void stop() {
        disable();
    }

    @Subscribe
    public void onSensorState(SensorStateEvent event) {
        synchronized (this) {
            if (event.active) {
                // This is set before start() because the immediate check inside start() does
                // nothing while the tracker is inactive.
                active = true;
                start();
            } else {
                stop();
                lastRotation = Integer.MAX_VALUE;
                active = false;
            }
        }
    }

    /**
     * <p> Callback method that is triggered when there is a change of orientation. </p>
     * @param deviceOrientation The orientation of the device.
     */

    @Override
    public void onOrientationChanged(int deviceOrientation) {
        synchronized (this) {
            if (active) {
                int currentRotation = display.getRotation();

                try {
                    if (currentRotation != lastRotation) {
                        _bus.post(new RotationEvent(currentRotation));
                    }
                } finally {
                    // The value is stored in finally, so a failed post still marks this rotation
                    // as seen.
                    lastRotation = currentRotation;
                }
            }
        }
    }
}
