/*
 * Supplies JurisdictionProvider from a LicenseDataBuilder: get() delegates to createData, which
 * takes the builder from the provider and hands it to ProvidersModule.provideJurisdictionProvider.
 */
package com.cyvaren.mobile.sdk.di2;

import com.cyvaren.mobile.sdk.jurisdiction.JurisdictionProvider;
import com.cyvaren.mobile.sdk.license.LicenseDataBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideDataFactory implements Factory<JurisdictionProvider> {
  private final ProvidersModule module;
  private final Provider<LicenseDataBuilder> provider;

  /**
   * These checks are Java asserts, active only when assertions are enabled; with them off, a null
   * module shows up only when createData first dereferences it.
   */
  public ProvideDataFactory(ProvidersModule module, Provider<LicenseDataBuilder> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<JurisdictionProvider> create(ProvidersModule module, Provider<LicenseDataBuilder> provider) {
    return new ProvideDataFactory(module, provider);
  }

  @Override public JurisdictionProvider get() {
    return createData();
  }

  public JurisdictionProvider createData() {
    JurisdictionProvider result = module.provideJurisdictionProvider(provider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
