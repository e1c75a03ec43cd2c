/*
 * Tracks the GPS position and keeps the latest latitude and longitude in fields that callers poll.
 * The constructor registers for GPS updates only when fine-location permission is granted and the
 * GPS provider is on, then seeds the coordinates from the last known fix. The listening flag
 * guards registration, so startListening and stopListening change nothing when already in the
 * requested state. setEnabled and the provider callbacks drive both gpsEnabled and that flag.
 */
package com.cyvaren.mobile.sdk.analysis;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

class LocationTracker implements LocationListener {

    /**
     * Updates come no more often than every 5000 ms and only after 10 m of movement.
     */
    private static long minTimeMs = 5000;
    private static float minDistanceM = 10;

    private Context context = null;

    private boolean listening = false;

    LocationManager locationManager;

    boolean gpsEnabled;

    /**
     * Coordinates stay 0.0 until a fix arrives or a last known location is found.
     */
    double longitude;

    double latitude;

    LocationTracker(Context context, LocationManager locationManager) {

        this.context = context;
        this.locationManager = locationManager;

        if (hasFineLocationPermission()) {
            gpsEnabled = android.provider.Settings.Secure.isLocationProviderEnabled(context.getContentResolver(),
                    LocationManager.GPS_PROVIDER);
        } else {
            gpsEnabled = false;
        }

        if (gpsEnabled) {
            this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    minTimeMs,
                    minDistanceM,
                    this);

            if (this.locationManager != null) {
                Location lastLocation = this.locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastLocation != null) {
                    this.latitude = lastLocation.getLatitude();
                    this.longitude = lastLocation.getLongitude();
                }
            }

            // Set only after registering, so a later stopListening removes this listener.
            listening = true;
        }
    }

    private boolean hasFineLocationPermission() {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    /**
     * Removes this listener only if it was registered, so repeated calls after the first do
     * nothing.
     */
    public void stopListening() {
        if (listening) {
            locationManager.removeUpdates(this);
            listening = false;
        }
    }

    public void startListening() {
        if (!listening) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                                   minTimeMs,
                                                   minDistanceM,
                                                   this);
            listening = true;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    /**
     * When the provider is turned off, GPS is marked off; the registration stays so that
     * onProviderEnabled arrives when it is turned on again.
     */
    @Override
    public void onProviderDisabled(String provider) {
        gpsEnabled = false;
    }

    @Override
    public void onProviderEnabled(String provider) {
        gpsEnabled = true;
        // Does nothing more while registered, because startListening checks the listening flag.
        startListening();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void setEnabled(boolean enable) {
        // Enabling needs both the permission and the GPS provider turned on. If either is missing,
        // the tracker reports GPS off, and a disable request also unregisters.
        if (enable && hasFineLocationPermission()) {
            boolean enabled = android.provider.Settings.Secure.isLocationProviderEnabled(context.getContentResolver(),
                    LocationManager.GPS_PROVIDER);
            if (enabled) {
                gpsEnabled = true;
                startListening();
            } else {
                // With the provider off, any existing registration is left in place.
                gpsEnabled = false;
            }
        } else {
            gpsEnabled = false;
            stopListening();
        }
    }
}
