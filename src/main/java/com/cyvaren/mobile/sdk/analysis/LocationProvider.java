/*
 * Provides a GPS position for capture metadata while started and permitted. The first start
 * creates a LocationTracker only if fine location permission is held; later start and stop calls
 * toggle that tracker. Without a tracker, hasLocation is false and both coordinates read 0.
 */
package com.cyvaren.mobile.sdk.analysis;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.cyvaren.mobile.sdk.analysisapi.FrameSource;
import com.cyvaren.mobile.sdk.permissions.FrameProcessor;

/**
 * Location of the device for capture metadata; tracks GPS only while started and permitted.
 */
public class LocationProvider implements FrameSource {
    /**
     * Must be set before start, which dereferences it.
     */
    FrameProcessor permissionChecker;
    LocationManager locationManager;
    private final Context context;
    private LocationTracker tracker;

    public LocationProvider(Context context) {
        this.context = context;
    }

    public void start() {
        // Without permission no tracker is kept, so the next start checks again.
        if (tracker == null) {
            if (permissionChecker.hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
                tracker = new LocationTracker(context, locationManager);
            }
        } else {
            tracker.setEnabled(true);
        }
    }

    public void stop() {
        if (tracker != null) {
            tracker.setEnabled(false);
        }
    }

    public boolean hasLocation() {
        return tracker != null && tracker.isGpsEnabled();
    }

    public double getLatitude() {
        return tracker == null ? 0 : tracker.getLatitude();
    }

    public double getLongitude() {
        return tracker == null ? 0 : tracker.getLongitude();
    }
}
