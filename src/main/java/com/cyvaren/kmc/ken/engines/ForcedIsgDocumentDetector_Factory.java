/*
 * Dagger factory that, on each get(), builds a ForcedIsgDocumentDetector around a
 * DocumentDetector2 from its provider, then applies member injection to the new instance.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.mobile.sdk.detection.DocumentDetector2;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForcedIsgDocumentDetector_Factory implements Factory<ForcedIsgDocumentDetector> {
  private final MembersInjector<ForcedIsgDocumentDetector> membersInjector;

  private final Provider<DocumentDetector2> sdkContextProvider;

  public ForcedIsgDocumentDetector_Factory(
      MembersInjector<ForcedIsgDocumentDetector> membersInjector,
      Provider<DocumentDetector2> sdkContextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sdkContextProvider != null;
    this.sdkContextProvider = sdkContextProvider;
  }

  @Override
  public ForcedIsgDocumentDetector get() {
    // A DocumentDetector2 is requested on every call; whether instances share it depends on how
    // the provider is scoped.
    ForcedIsgDocumentDetector instance = new ForcedIsgDocumentDetector(sdkContextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ForcedIsgDocumentDetector> create(
      MembersInjector<ForcedIsgDocumentDetector> membersInjector,
      Provider<DocumentDetector2> sdkContextProvider) {
    return new ForcedIsgDocumentDetector_Factory(membersInjector, sdkContextProvider);
  }
}
