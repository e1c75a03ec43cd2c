/*
 * Hands out OrientationHelper instances through a single stateless enum constant; each get()
 * builds a new helper whose fields stay zero until updateFromContext runs.
 */
package com.cyvaren.mobile.sdk.overlay;

import dagger.internal.Factory;

public enum OrientationHelperFactory implements Factory<OrientationHelper> {

  INSTANCE;

  public static Factory<OrientationHelper> create() {
    return INSTANCE;
  }

  @Override public OrientationHelper get() {
    return createOrientationHelper();
  }

  public OrientationHelper createOrientationHelper() {
    return new OrientationHelper();
  }

}
