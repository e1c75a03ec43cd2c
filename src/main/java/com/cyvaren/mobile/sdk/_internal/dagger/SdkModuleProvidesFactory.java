/*
 * Factory that builds an EventBus2 by handing the module a SafeEventBus pulled from the injected
 * provider. Each get calls the module again, so whether callers share a bus depends on the module
 * and on how that provider scopes its instance.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import com.cyvaren.mobile.sdk.bus.EventBus2;
import com.cyvaren.mobile.sdk.capture2.SafeEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkModuleProvidesFactory implements Factory<EventBus2> {
  private final SystemServiceModule module;
  private final Provider<SafeEventBus> provider;

  public SdkModuleProvidesFactory(
      SystemServiceModule module,
      Provider<SafeEventBus> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<EventBus2> create(
      SystemServiceModule module,
      Provider<SafeEventBus> provider) {  
    return new SdkModuleProvidesFactory(module, provider);
  }

  public EventBus2 provide() {    
    // provider.get() runs first, so any failure obtaining the SafeEventBus surfaces before the
    // module is consulted.
    EventBus2 result = module.provideEventBus(provider.get());
    // A null result is rejected with NullPointerException instead of being passed on.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  @Override public EventBus2 get() {
    return provide();
  }
}
