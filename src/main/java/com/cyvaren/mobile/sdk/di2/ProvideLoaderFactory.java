/*
 * Supplies NodeList2 from a CaptureController through ProvidersModule.provideLoader; get() and
 * createLoader run the same steps.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.capture2.CaptureController;
import com.cyvaren.mobile.sdk.collection.NodeList2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideLoaderFactory implements Factory<NodeList2> {
  private final ProvidersModule module;
  private final Provider<CaptureController> provider;

  /**
   * These asserts are the only null checks on the arguments and do nothing unless assertions are
   * enabled.
   */
  public ProvideLoaderFactory(ProvidersModule module, Provider<CaptureController> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<NodeList2> create(ProvidersModule module, Provider<CaptureController> provider) {
    return new ProvideLoaderFactory(module, provider);
  }

  @Override public NodeList2 get() {
    return createLoader();
  }

  public NodeList2 createLoader() {
    // The controller is fetched from the provider on every call and nothing is cached; a null
    // NodeList2 from the module is reported as NullPointerException.
    NodeList2 result = module.provideLoader(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
