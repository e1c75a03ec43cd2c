/*
 * Dagger factory that creates a new DocumentDetector from the provided Context on each get() call.
 * Each call repeats the constructor's license and context checks, so get() can throw
 * KmcRuntimeException.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentDetector_Factory implements Factory<DocumentDetector> {
  private final Provider<Context> contextProvider;

  public DocumentDetector_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DocumentDetector get() {
    return new DocumentDetector(contextProvider.get());
  }

  public static Factory<DocumentDetector> create(Provider<Context> contextProvider) {
    return new DocumentDetector_Factory(contextProvider);
  }
}
