/*
 * Enum singleton factory: create returns the shared constant, and get or newInstance makes a new
 * VrsDocumentConverter on each call.
 */
package com.cyvaren.mobile.sdk.di;

import dagger.internal.Factory;

public enum VrsDocumentConverterFactory
  implements Factory
{
  INSTANCE;

  public static Factory<VrsDocumentConverter> create()
  {
    return INSTANCE;
  }

  @Override
  public Object get()
  {
    return newInstance();
  }

  public VrsDocumentConverter newInstance()
  {
    return new VrsDocumentConverter();
  }
}
