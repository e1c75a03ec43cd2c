package com.cyvaren.mobile.sdk.di;

import dagger.internal.Factory;

/**
 * Enum singleton factory: create returns the shared constant, and get or newInstance makes a new
 * DefaultComponent on each call.
 */
public enum DefaultComponentFactory
  implements Factory
{
  INSTANCE;

  public static Factory<DefaultComponent> create()
  {
    return INSTANCE;
  }

  @Override
  public Object get()
  {
    return newInstance();
  }

  public DefaultComponent newInstance()
  {
    return new DefaultComponent();
  }
}
