/*
 * Dependency-injection factory that wraps the provider's IdClassifier in a new
 * TimedImageClassifier on every get(), with no caching between calls.
 */
package com.cyvaren.mobile.sdk.engine;

import com.cyvaren.mobile.sdk.classifier.IdClassifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimedImageClassifierFactory implements Factory<TimedImageClassifier> {

  private final Provider<IdClassifier> provider;

  public TimedImageClassifierFactory(Provider<IdClassifier> provider) {
    // Runs only with assertions enabled, so without them a null provider is accepted here and
    // fails at get().
    assert provider != null;
    this.provider = provider;
  }

  public static Factory<TimedImageClassifier> create(Provider<IdClassifier> provider) {
    return new TimedImageClassifierFactory(provider);
  }

  @SuppressWarnings("nullness")
  @Override
  public TimedImageClassifier get() {
    return buildClassifier();
  }


  public TimedImageClassifier buildClassifier() {
    return new TimedImageClassifier(provider.get());
  }
}
