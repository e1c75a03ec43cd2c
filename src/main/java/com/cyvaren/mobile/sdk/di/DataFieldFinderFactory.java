/*
 * Enum singleton factory: create returns the shared constant, and get or newInstance makes a new
 * DataFieldFinder on each call.
 */
package com.cyvaren.mobile.sdk.di;

import dagger.internal.Factory;

public enum DataFieldFinderFactory
  implements Factory
{
  INSTANCE;

  public static Factory<DataFieldFinder> create()
  {
    return INSTANCE;
  }

  public DataFieldFinder newInstance()
  {
    return new DataFieldFinder();
  }

  @Override
  public Object get()
  {
    return newInstance();
  }
}
