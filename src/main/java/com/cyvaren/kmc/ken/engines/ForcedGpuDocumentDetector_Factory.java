/*
 * Dagger factory that, on each get(), constructs a ForcedGpuDocumentDetector from the provided
 * Context and then applies member injection, so injected fields are set only after the constructor
 * has finished.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForcedGpuDocumentDetector_Factory implements Factory<ForcedGpuDocumentDetector> {
  private final MembersInjector<ForcedGpuDocumentDetector> membersInjector;

  private final Provider<Context> contextProvider;

  public ForcedGpuDocumentDetector_Factory(
      MembersInjector<ForcedGpuDocumentDetector> membersInjector,
      Provider<Context> contextProvider) {
    // The null checks on both dependencies run only when Java assertions are enabled; otherwise a
    // null provider surfaces later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ForcedGpuDocumentDetector get() {
    ForcedGpuDocumentDetector instance = new ForcedGpuDocumentDetector(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ForcedGpuDocumentDetector> create(
      MembersInjector<ForcedGpuDocumentDetector> membersInjector,
      Provider<Context> contextProvider) {
    return new ForcedGpuDocumentDetector_Factory(membersInjector, contextProvider);
  }
}
