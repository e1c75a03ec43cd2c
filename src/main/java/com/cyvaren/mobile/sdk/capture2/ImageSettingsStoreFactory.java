/*
 * An enum singleton Factory whose get returns a new ImageSettingsStore on each call; all such
 * stores share one static settings map.
 */
package com.cyvaren.mobile.sdk.capture2;

import dagger.internal.Factory;

public enum ImageSettingsStoreFactory implements Factory<ImageSettingsStore> {
  INSTANCE;

  public ImageSettingsStore newSettingsStore() {  
    return new ImageSettingsStore();
  }

  @Override
  public ImageSettingsStore get() {
    return newSettingsStore();
  }

  public static Factory<ImageSettingsStore> create() {  
    return INSTANCE;  }
}
