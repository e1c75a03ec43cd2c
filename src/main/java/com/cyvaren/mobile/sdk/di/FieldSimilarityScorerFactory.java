/*
 * Builds a new FieldSimilarityScorer on every get or newInstance call, asking the lookup and
 * measure providers for a value each time. Unlike the barcode extractor, the scorer's constructor
 * does not check its arguments, so a null from either provider is stored as is.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.DataFieldLookup;
import com.cyvaren.mobile.sdk.settings.SimilarityMeasure;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FieldSimilarityScorerFactory
  implements Factory
{
  private final Provider<DataFieldLookup> lookupProvider;
  private final Provider<SimilarityMeasure> measureProvider;

  public FieldSimilarityScorerFactory(Provider<DataFieldLookup> lookupProvider, Provider<SimilarityMeasure> measureProvider)
  {
    // These asserts run only with assertions enabled; without them, a null provider fails with
    // NullPointerException inside newInstance.
    assert (lookupProvider != null);
    this.lookupProvider = lookupProvider;
    assert (measureProvider != null);
    this.measureProvider = measureProvider;
  }

  public static Factory<FieldSimilarityScorer> create(Provider<DataFieldLookup> lookupProvider, Provider<SimilarityMeasure> measureProvider)
  {
    return new FieldSimilarityScorerFactory(lookupProvider, measureProvider);
  }

  @Override
  public Object get()
  {
    return newInstance();
  }

  public FieldSimilarityScorer newInstance()
  {
    return new FieldSimilarityScorer(this.lookupProvider.get(), this.measureProvider.get());
  }
}
