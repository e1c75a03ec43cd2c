/*
 * Supplies BitmapDecoder by handing the Base64BitmapDecoder from its provider to
 * ProvidersModule.provideBitmapDecoder, with get() delegating to createSettings.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.capture2.BitmapDecoder;
import com.cyvaren.mobile.sdk.capture2.Base64BitmapDecoder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideSettingsFactory implements Factory<BitmapDecoder> {
  private final ProvidersModule module;
  private final Provider<Base64BitmapDecoder> provider;

  /**
   * Nulls are caught here only when assertions are enabled; otherwise they fail later inside
   * createSettings.
   */
  public ProvideSettingsFactory(ProvidersModule module, Provider<Base64BitmapDecoder> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<BitmapDecoder> create(ProvidersModule module, Provider<Base64BitmapDecoder> provider) {
    return new ProvideSettingsFactory(module, provider);
  }

  @Override public BitmapDecoder get() {
    return createSettings();
  }

  /**
   * A fresh provider lookup runs on each call, and a null BitmapDecoder from the module becomes a
   * NullPointerException instead of being returned.
   */
  public BitmapDecoder createSettings() {
    BitmapDecoder result = module.provideBitmapDecoder(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
