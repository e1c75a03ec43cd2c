/*
 * Supplies FormatProvider by fetching an AamvaParser from its provider and passing it to
 * ProvidersModule.provideFormatProvider; the static create and the constructor build the same
 * object.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.jurisdiction.FormatProvider;
import com.cyvaren.mobile.sdk.license.AamvaParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideControllerFactory implements Factory<FormatProvider> {
  private final ProvidersModule module;
  private final Provider<AamvaParser> provider;

  public ProvideControllerFactory(ProvidersModule module, Provider<AamvaParser> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<FormatProvider> create(ProvidersModule module, Provider<AamvaParser> provider) {
    return new ProvideControllerFactory(module, provider);
  }

  @Override public FormatProvider get() {
    return createController();
  }

  /**
   * get() shares this path, so both entry points query the AamvaParser provider anew and reject a
   * null module result with NullPointerException.
   */
  public FormatProvider createController() {
    FormatProvider result = module.provideFormatProvider(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
