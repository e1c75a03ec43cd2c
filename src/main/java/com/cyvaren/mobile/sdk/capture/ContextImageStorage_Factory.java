/*
 * Supplies ContextImageStorage through a single enum constant; each get() builds a new instance
 * over the shared static map.
 */
package com.cyvaren.mobile.sdk.capture;

import dagger.internal.Factory;

public enum ContextImageStorage_Factory implements Factory<ContextImageStorage> {
  INSTANCE;

  public static Factory<ContextImageStorage> create() {
    return INSTANCE;
  }

  @Override
  public ContextImageStorage get() {
    return new ContextImageStorage();
  }
}
