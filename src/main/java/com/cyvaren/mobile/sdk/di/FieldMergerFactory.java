/*
 * Enum singleton factory: create returns the shared constant, and get or newInstance makes a new
 * FieldMerger on each call.
 */
package com.cyvaren.mobile.sdk.di;

import dagger.internal.Factory;

public enum FieldMergerFactory
  implements Factory
{
  INSTANCE;

  public static Factory<FieldMerger> create()
  {
    return INSTANCE;
  }

  public FieldMerger newInstance()
  {
    return new FieldMerger();
  }

  @Override
  public Object get()
  {
    return newInstance();
  }
}
