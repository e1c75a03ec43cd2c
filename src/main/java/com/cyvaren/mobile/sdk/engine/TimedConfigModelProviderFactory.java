/*
 * Builds TimedConfigModelProvider instances for dependency injection by wrapping whatever the
 * given Provider returns; each get() yields a new wrapper.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.store.ClassificationConfigModelProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimedConfigModelProviderFactory implements Factory<TimedConfigModelProvider> {

  private final Provider<ClassificationConfigModelProvider> provider;

  public TimedConfigModelProviderFactory(Provider<ClassificationConfigModelProvider> provider) {
    // This check runs only when assertions are enabled; otherwise a null provider is stored and
    // fails with a NullPointerException at the first get().
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<TimedConfigModelProvider> create(Provider<ClassificationConfigModelProvider> provider) {
    return new TimedConfigModelProviderFactory(provider);
  }

  @SuppressWarnings("nullness")
  @Override
  public TimedConfigModelProvider get() {
    return buildProvider();
  }


  public TimedConfigModelProvider buildProvider() {
    return new TimedConfigModelProvider(provider.get());
  }
}
