/*
 * Creates a new TimedDocumentDeserializer on every get(), around the DocumentDeserializer the
 * provider returns at that moment.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.settings.DocumentDeserializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimedDocumentDeserializerFactory implements Factory<TimedDocumentDeserializer> {

  private final Provider<DocumentDeserializer> provider;

  public TimedDocumentDeserializerFactory(Provider<DocumentDeserializer> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<TimedDocumentDeserializer> create(Provider<DocumentDeserializer> provider) {
    return new TimedDocumentDeserializerFactory(provider);
  }

  @SuppressWarnings("nullness")
  @Override
  public TimedDocumentDeserializer get() {
    return buildDeserializer();
  }


  /**
   * provider.get() is called once per build, so whether several wrappers share one delegate
   * depends on the provider's own scoping.
   */
  public TimedDocumentDeserializer buildDeserializer() {
    return new TimedDocumentDeserializer(provider.get());
  }
}
