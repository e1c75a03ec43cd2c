package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.capture2.SafeEventBus;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies Bus by handing the provided SafeEventBus to provideBus on each request.
 */
public final class ProvideBusFactory implements Factory<Bus> {
  private final ProvidersModule module;
  private final Provider<SafeEventBus> provider;

  /**
   * Asserts run only when enabled. A null argument otherwise fails inside get().
   */
  public ProvideBusFactory(ProvidersModule module, Provider<SafeEventBus> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<Bus> create(ProvidersModule module, Provider<SafeEventBus> provider) {
    return new ProvideBusFactory(module, provider);
  }

  @Override public Bus get() {
    return createBus();
  }

  public Bus createBus() {
    Bus result = module.provideBus(provider.get());
    // A null bus throws here rather than reaching the caller.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
