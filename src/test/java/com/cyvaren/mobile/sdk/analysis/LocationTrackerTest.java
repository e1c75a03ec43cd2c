/*
 * Checks that LocationTracker, while listening, picks up GPS fixes again after the GPS provider is
 * switched off and then back on.
 */
package com.cyvaren.mobile.sdk.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The GPS fix kept for capture metadata. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationTrackerTest {

    @Test
    public void trackingResumesWhenGpsIsTurnedBackOn() {
        Application app = RuntimeEnvironment.getApplication();
        // GPS updates require the fine location permission, so it is granted on the shadow
        // application first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The emulated platform reports the GPS setting as off, so updates are asked for directly.
        LocationTracker tracker = new LocationTracker(app, locationManager);
        tracker.startListening();

        // The provider is switched off and the looper idled so the tracker handles the change
        // before GPS is re-enabled and a fix arrives.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.1);
        // The latitude 52.1 is the value the assertion looks for, showing that this fix after
        // re-enabling reached the tracker.
        shadowOf(locationManager).simulateLocation(fix);
        // Location callbacks are delivered through the main looper, so it is idled before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tracker.isGpsEnabled());
        assertEquals(52.1, tracker.getLatitude(), 0.001);
    }
}
