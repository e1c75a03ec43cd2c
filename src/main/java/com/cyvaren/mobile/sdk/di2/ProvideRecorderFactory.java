/*
 * Supplies StringDecoder by passing a Tracker from its provider to
 * ProvidersModule.provideStringDecoder on each request.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.bus.StringDecoder;
import com.cyvaren.mobile.sdk.capture2.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideRecorderFactory implements Factory<StringDecoder> {
  private final ProvidersModule module;
  private final Provider<Tracker> provider;

  /**
   * The asserts guard module and provider only when assertions are enabled.
   */
  public ProvideRecorderFactory(ProvidersModule module, Provider<Tracker> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<StringDecoder> create(ProvidersModule module, Provider<Tracker> provider) {
    return new ProvideRecorderFactory(module, provider);
  }

  @Override public StringDecoder get() {
    return createRecorder();
  }

  /**
   * Same path as get(); a Tracker is requested every time, and the module's result is checked for
   * null before return, throwing NullPointerException if it is missing.
   */
  public StringDecoder createRecorder() {
    StringDecoder result = module.provideStringDecoder(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
