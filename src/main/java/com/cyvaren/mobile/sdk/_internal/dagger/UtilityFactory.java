/*
 * Factory that produces the SDK Logger by passing an ImageMeanAnalyzer from its provider to the
 * module's provideLogger. Nothing is cached here, so each get requests an analyzer from the
 * provider again and returns whatever the module builds from it.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import com.cyvaren.mobile.sdk._internal.utility.Logger;
import com.cyvaren.mobile.sdk.analyzers.ImageMeanAnalyzer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilityFactory implements Factory<Logger> {
  private final SystemServiceModule module;
  private final Provider<ImageMeanAnalyzer> provider;

  public UtilityFactory(SystemServiceModule module, Provider<ImageMeanAnalyzer> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<Logger> create(SystemServiceModule module, Provider<ImageMeanAnalyzer> provider) {  
    return new UtilityFactory(module, provider);
  }

  public Logger provide() {    
    Logger result = module.provideLogger(provider.get());
    // A null Logger is rejected with NullPointerException, so consumers never receive null from
    // get.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  @Override public Logger get() {
    return provide();
  }
}
