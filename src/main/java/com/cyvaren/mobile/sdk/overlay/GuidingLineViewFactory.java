/*
 * Creates a new GuidingLineView on every get(), building it from the provided Context and then
 * passing it to the members injector for its injected fields. Injection runs after the
 * constructor, so the constructor must not depend on anything the injector sets.
 */
package com.cyvaren.mobile.sdk.overlay;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuidingLineViewFactory implements Factory<GuidingLineView> {
  private final MembersInjector<GuidingLineView> membersInjector;
  private final Provider<Context> contextProvider;

  public GuidingLineViewFactory(
          MembersInjector<GuidingLineView> membersInjector, Provider<Context> contextProvider) {
    // These asserts are checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GuidingLineView get() {
    return createGuidingLineView();
  }

  public static Factory<GuidingLineView> create(
          MembersInjector<GuidingLineView> membersInjector, Provider<Context> contextProvider) {
    return new GuidingLineViewFactory(membersInjector, contextProvider);
  }

  public GuidingLineView createGuidingLineView() {
    GuidingLineView instance = new GuidingLineView(contextProvider.get());

    membersInjector.injectMembers(instance);
    return instance;
  }
}
