/*
 * Dagger factory that builds a new DocumentDetectorDebug on each get(), taking the Context from
 * its provider and then running member injection on the finished instance.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentDetectorDebug_Factory implements Factory<DocumentDetectorDebug> {
  private final MembersInjector<DocumentDetectorDebug> membersInjector;

  private final Provider<Context> contextProvider;

  public DocumentDetectorDebug_Factory(
      MembersInjector<DocumentDetectorDebug> membersInjector, Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DocumentDetectorDebug get() {
    // The constructor runs first, so the license and context checks in DocumentDetector happen
    // before any injected members are set.
    DocumentDetectorDebug instance = new DocumentDetectorDebug(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DocumentDetectorDebug> create(
      MembersInjector<DocumentDetectorDebug> membersInjector, Provider<Context> contextProvider) {
    return new DocumentDetectorDebug_Factory(membersInjector, contextProvider);
  }
}
