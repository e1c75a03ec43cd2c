/*
 * Exposes Android system services and the asset manager from a Context; each method fetches its
 * object from the given context on every call, with no caching.
 */
package com.cyvaren.mobile.sdk.di2;

import android.content.Context;
import android.content.res.AssetManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.WindowManager;

public class SystemServiceModule {

  public WindowManager provideWindowManager(Context context) {
    // The getSystemService result is cast to the manager class that matches the service name, as
    // with the other service pairs below.
    return (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
  }

  public AssetManager provideAssetManager(Context context) {
    return context.getAssets();
  }

  public SensorManager provideSensorManager(Context context) {
    return (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
  }

  public LocationManager provideLocationManager(Context context) {
    return (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
  }

  public ConnectivityManager provideConnectivityManager(Context context) {
    return (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

}
